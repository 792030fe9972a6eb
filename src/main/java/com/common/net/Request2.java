/*
 * Base for typed requests that the dispatcher runs. It fixes method and URL at construction,
 * builds headers and a form-encoded body from the NetClient config, tracks the remaining retries
 * and reports results to a ParsedResponse listener. Subclasses supply parseNetworkResponse and
 * deliverResponse, and may override retries, retry delay, encoding, engine type and CSRF use. When
 * shouldAddCsrfToken is true, one token is created in the constructor and reused for the URL, a
 * csrf-token header and the signed body.
 */
package com.common.net;

import android.net.Uri;
import android.text.TextUtils;

import com.common.net.common.NetEngineType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import netlog.LogUtil;

public abstract class Request2<T> {

    /**
     * Guards canceled and listener, which other threads may read.
     */
    private final Object lock = new Object();
    private final String url;
    private final int method;
    /**
     * Hash of the URL's host only, so all requests to one host share a key.
     */
    private final int cacheKey;
    private RetryPolicy retryPolicy;
    private String overrideUrl;
    private ParsedResponse.Listener<T> listener;
    /**
     * Null until getRetryCount first runs; after that it is the live counter that
     * decrementRetryCount lowers.
     */
    private Integer cachedRetryCount;
    private boolean isRequestWorkerRemovedFormQueue = false;
    private boolean canceled = false;
    private boolean responseDelivered = false;
    private boolean bypassCache = false;
    private boolean shouldCache = true;
    private String tag = null;
    private String csrfToken;

    public Request2(int method, String url, ParsedResponse.Listener<T> listener) {
        this.method = method;
        // This runs before any subclass constructor body, so an override of shouldAddCsrfToken
        // cannot rely on subclass fields.
        if (shouldAddCsrfToken()) {
            csrfToken = CsrfHelper.generateToken();
            this.url = CsrfHelper.appendToken(url, csrfToken);
        } else {
            this.url = url;
        }
        this.listener = listener;
        // The key comes from the URL as passed in, before any token is appended.
        this.cacheKey = hostHashCode(url);
    }

    /**
     * Returns 0 for an empty URL or one with no host, such as a relative path, so 0 can stand for
     * many different URLs.
     */
    private static int hostHashCode(String urlString) {
        if (!TextUtils.isEmpty(urlString)) {
            Uri url = Uri.parse(urlString);
            if (null == url) {
                return 0;
            }
            String host = url.getHost();
            if (host != null) {
                return (host.hashCode());
            }
        }
        return 0;
    }



    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }


    /**
     * Without a retry policy the timeout is 0, and the engines receive it as is.
     */
    protected long getTimeoutMs() {
        if (retryPolicy != null) {
            return retryPolicy.getCurrentTimeout();
        }
        return 0;
    }

    /**
     * The listener is read under the lock but called outside it, so a slow callback does not hold
     * the lock.
     */
    public void deliverError(VolleyError error) {
        ParsedResponse.Listener<T> listenerTmp;
        synchronized (lock) {
            listenerTmp = listener;
        }
        if (listenerTmp != null) {
            LogUtil.i("Com-NetLib", error.toString());
            listenerTmp.onErrorResponse(error);

        }
    }


    /**
     * True while at least one retry remains; the dispatcher checks this before each resend.
     */
    final boolean shouldRetry() {
        return getRetryCount() > 0;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        List<HttpHeader> requestHeaders = NetClient.getInstance().getConfig().getCommonHeaders();
        final Map<String, String> headers = new HashMap<>();
        if (null != requestHeaders) {
            for (HttpHeader header : requestHeaders) {
                headers.put(header.getName(), header.getValue());
            }
        }
        if (shouldAddCsrfToken()) {
            headers.put("csrf-token", this.getCsrfToken());
        }
        return headers;
    }

    public int getMethod() {
        return method;
    }

    /**
     * Returns null when there are no common parameters, so the POST then has no body. With CSRF
     * on, the encoded form string is signed with the token and turned back into bytes with the
     * platform default charset.
     */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams2();
        if (params != null && params.size() > 0) {
            if (shouldAddCsrfToken()) {
                byte[] encodedBody = encodeParams(params, getParamsEncoding());
                return CsrfHelper.sign(new String(encodedBody), this.getCsrfToken()).getBytes();
            } else {
                return encodeParams(params, getParamsEncoding());
            }
        }
        return null;
    }

    /**
     * Example: with no policy and getMaxRetries returning 2, the first call caches 2, and two
     * decrements bring it to 0, after which shouldRetry is false.
     */
    final int getRetryCount() {
        if (cachedRetryCount == null) {
            if (retryPolicy != null) {
                cachedRetryCount = retryPolicy.getCurrentRetryCount();
            } else {
                cachedRetryCount = getMaxRetries();
            }
        }
        return cachedRetryCount.intValue();
    }

    /**
     * Keeps the counter at or above 0; the else branch also resets a negative counter to 0.
     */
    final void decrementRetryCount() {
        if (getRetryCount() > 0) {
            cachedRetryCount--;
        } else {
            cachedRetryCount = 0;
        }
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    public int getCacheKey() {
        return cacheKey;
    }

    void setTag(String tag) {
    }


    /**
     * Builds a fresh map of the config's common parameters on each call, or returns null when the
     * list is null; subclasses can override it to supply their own fields.
     */
    protected Map<String, String> getParams2() throws AuthFailureError {

        List<RequestParam> commonParams = NetClient.getInstance().getConfig().getCommonParams();
        if (null != commonParams) {
            Map<String, String> params = new HashMap<>();
            for (RequestParam param : commonParams) {
                params.put(param.getName(), param.getValue());
            }
            return params;
        }
        return null;
    }

    /**
     * overrideUrl takes precedence whenever it is set.
     */
    public String getUrl() {
        return overrideUrl != null ? overrideUrl : url;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    @Override
    public String toString() {
        // Shows the host hash in hex; for example, a cacheKey of 255 prints as 0xff.
        String trafficStatsTag = "0x" + Integer.toHexString(getCacheKey());
        return (isCanceled() ? "[X] " : "[ ] ") + getUrl() + " " +
                trafficStatsTag;
    }

    protected String getParamsEncoding() {
        return "UTF-8";
    }

    protected NetEngineType getEngineType() {
        return NetClient.getInstance().getEngineType();
    }

    /**
     * Used only when no retry policy is set; 0 means no retries.
     */
    protected int getMaxRetries() {
        return 0;
    }

    /**
     * Writes each pair as key=value& with both sides URL-encoded, in the map's iteration order, so
     * {a=1} becomes a=1& with the trailing & kept. A null key or value throws
     * IllegalArgumentException.
     */
    private byte[] encodeParams(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    throw new IllegalArgumentException(
                            String.format("Request#getParams() or Request#getPostParams() returned a map " +
                                    "containing a null key or value: (%s, %s). All keys " + "and values must be non-null.", entry.getKey(), entry.getValue()));
                }
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // Wraps the checked encoding exception so callers only see an unchecked one.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }


    protected abstract ParsedResponse<T> parseNetworkResponse(NetworkResponse2 response);

    protected abstract void deliverResponse(T response);

    /**
     * 0 makes the dispatcher resend at once on the current thread.
     */
    protected long getRetryDelayMs() {
        return 0;
    }

    protected boolean shouldAddCsrfToken() {
        return false;
    }

}
