/*
 * Sends GET and POST requests through OkHttp and reports outcomes to a NetworkResponse2.Listener.
 * configure builds the shared client from the timeout and debug settings and must run first,
 * because enqueueCall reads that client. Both request methods build an OkHttp request and hand it
 * to enqueueCall, which adds headers, picks a per-call timeout and enqueues asynchronously.
 * Callback results reach the listener on the main looper through mainHandler. In debug mode a
 * network interceptor feeds OkHttpLogger, which groups each exchange into one log entry.
 */
package app.net;

import android.os.Handler;

import com.common.net.BaseRequest;
import com.common.net.GetRequest;
import com.common.net.HttpHeader;
import com.common.net.NetClient;
import com.common.net.NetworkResponse2;
import com.common.net.PostRequest;
import com.orhanobut.logger.LogLevel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import log.NetLog;
import util.JsonFormatter;
import netlog.LogUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpNetEngine implements NetEngine {

    private OkHttpClient client;

    /**
     * Created at construction, so NetClient must already hold a context. Asynchronous results are
     * delivered to listeners on the main thread through it.
     */
    private final Handler mainHandler = new Handler(NetClient.getInstance().getContext().getMainLooper());

    @Override
    public void configure(Map<String, Object> defaultParameters) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // The timeout is read as milliseconds and applied to read, connect and write alike; a
        // missing key keeps OkHttp's defaults. These casts throw ClassCastException if the map
        // holds other types, for example an Integer timeout.
        Long timeOut = (Long)defaultParameters.get("CONFIG_TIMEOUT");
        Boolean debug = (Boolean)defaultParameters.get("CONFIG_DEBUG");

        if(timeOut != null){
            builder.readTimeout(timeOut, TimeUnit.MILLISECONDS);
            builder.connectTimeout(timeOut, TimeUnit.MILLISECONDS);
            builder.writeTimeout(timeOut, TimeUnit.MILLISECONDS);
        }

        if(Boolean.TRUE.equals(debug)){
            NetLog.init("Com-NetLib").hideThreadInfo().logLevel(debug ? LogLevel.FULL : LogLevel.NONE).methodOffset(2);

            // BODY level emits headers and bodies line by line. OkHttpLogger reassembles those
            // lines into one entry per exchange.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new OkHttpLogger());

            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            builder.addNetworkInterceptor(logging);
        }

        client = builder.build();

        LogUtil.i("NetlibOkhttp3Iml", "configuration set!");
    }

    @Override
    public void postRequest(final PostRequest postRequest, final NetworkResponse2.Listener listener) {

        LogUtil.i("NetlibOkhttp3Iml","handlePostRequest");

        // RequestBody.create needs a byte array, so a missing body becomes an empty one and the
        // POST sends zero bytes.
        byte[] requestBody = postRequest.getBody() == null ? Util.EMPTY_BYTE_ARRAY : postRequest.getBody();

        RequestBody body = RequestBody.create(MediaType.parse(postRequest.getContentType()), requestBody);

        try {
            Request.Builder mRequestBuilder = new Request.Builder()
                    .url(postRequest.getUrl())
                    .post(body);
            enqueueCall(mRequestBuilder, postRequest, listener);
        } catch (IllegalArgumentException e) {
            // Request.Builder.url rejects a malformed URL with IllegalArgumentException. Because
            // enqueueCall is also inside the try, a header rejected by addHeader lands here too.
            // The listener then gets status 0 synchronously on the calling thread, not through
            // mainHandler.
            e.printStackTrace();
            listener.onResponse(new NetworkResponse2(0,  "url 链接地址错误".getBytes(), true, 0l, null));
        }
    }

    @Override
    public void getRequest(GetRequest getRequest, final NetworkResponse2.Listener listener) {

        LogUtil.i("NetlibOkhttp3Iml","handleGetRequest");

        try {
            Request.Builder mRequestBuilder = new Request.Builder()
                    .url(getRequest.getUrl())
                    .get();

            enqueueCall(mRequestBuilder, getRequest, listener);
        } catch (IllegalArgumentException e) {
            // Same fallback as postRequest: status 0, zero duration and the error text as the
            // body.
            e.printStackTrace();
            listener.onResponse(new NetworkResponse2(0,  "url 链接地址错误".getBytes(), true, 0l, null));
        }
    }


    public void enqueueCall(Request.Builder builder, BaseRequest request, final NetworkResponse2.Listener listener) {

        Map<String, String> headerMap = request.getHeaders();
        // Entries with null values are skipped, so only non-null headers reach the request.
        for (String header : headerMap.keySet()) {
            String value = headerMap.get(header);
           if(value != null)
                builder.addHeader(header, value);
        }

        Request okRequest = builder.build();

        // Taken just before enqueueing. Both callbacks subtract it at main-thread delivery time,
        // so time spent waiting in the handler queue is included.
        final long startTime = System.currentTimeMillis();

        OkHttpClient callClient = client;
        // A timeout of 0 means the request has none of its own, and the configured client is used.
        // For example, 3000 gives a derived client with 3000 ms for read, connect and write.
        if(request.getTimeoutMs()!=0) {
            // The derived client serves this call only, and shares its connection pool and
            // dispatcher with the configured one.
            OkHttpClient.Builder timeoutBuilder = client.newBuilder();
            timeoutBuilder.readTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
            timeoutBuilder.connectTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
            timeoutBuilder.writeTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
            callClient = timeoutBuilder.build();
        }

        callClient.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The message is read on OkHttp's callback thread and may be null, in which case
                // the response carries no body bytes.
                final String message = e.getMessage();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(new NetworkResponse2(0, message != null ? message.getBytes() : null , true, System.currentTimeMillis() - startTime, null));
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Non-2xx statuses are routed to onFailure, so the listener sees status 0 and the
                // message text instead of the real code and body. For example, a 404 arrives as
                // status 0 with text starting "Unexpected code".
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("Unexpected code " + response));
                    return;
                }

                // Headers are copied in wire order, and a repeated name stays as separate entries.
                final List<HttpHeader> httpHeaderList = new ArrayList<>();
                Headers headers = response.headers();
                for (int i = 0; i < headers.size(); i++) {
                    httpHeaderList.add(new HttpHeader(headers.name(i), headers.value(i)));
                }
                ResponseBody responseBody = response.body();
                // The body is read fully on the callback thread, which consumes the stream, so
                // only the finished bytes cross to the main thread.
                final byte[] bodyBytes = responseBody == null ? null : responseBody.bytes();

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(new NetworkResponse2(response.code(), bodyBytes, true, System.currentTimeMillis() - startTime, httpHeaderList));
                    }
                });
            }
        });
    }

    /**
     * Collects the interceptor's lines for one exchange in a buffer and emits them as one NetLog
     * entry. An entry starts at a "--> POST" or "--> GET" line and is written out at "<-- END
     * HTTP". flush leaves the text in place; the next request start clears it.
     */
    private class OkHttpLogger implements HttpLoggingInterceptor.Logger {
        private StringBuilder buffer = new StringBuilder();

        private synchronized void flush() {
            final String msg = buffer.toString();
            NetLog.log(msg);
        }

        private synchronized void append(String string) {
            buffer.append(string);
        }

        private synchronized void clear() {
            buffer.setLength(0);
        }

        @Override
        public void log(String message) {

            // Only POST and GET start lines reset the buffer, matching the two methods this engine
            // sends.
            if (message.startsWith("--> POST") || message.startsWith("--> GET") ) {
                clear();
                append("requestEngine：OkHttp3" +"\n");
            }

            // A line that looks like a whole JSON object or array is pretty-printed before it is
            // buffered.
            if((message.startsWith("{") && message.endsWith("}"))
            || (message.startsWith("[") && message.endsWith("]"))) {
                message = JsonFormatter.format(message);
            }

            append(message.concat("\n"));
            if (message.startsWith("<-- END HTTP")) {
                flush();
            }
        }
    }
}
