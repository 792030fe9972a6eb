/*
 * Sends GET and POST requests through a Volley queue and delivers results on the main thread.
 * enqueueRequest builds a VolleyRequest and a matching VolleyErrorListener that share the enqueue
 * time, then adds the request to the queue. Success goes through ResponseDelivery and failure
 * through ErrorDelivery, each posted to mainHandler. Those deliveries call logTransaction, which
 * writes one log entry per exchange once configure has turned debug on.
 */
package app.net;

import android.content.Context;
import android.os.Handler;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.common.net.GetRequest;
import com.common.net.NetClient;
import com.common.net.NetworkResponse2;
import com.common.net.PostRequest;
import com.google.gson.Gson;
import com.orhanobut.logger.LogLevel;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import log.NetLog;
import netlog.LogUtil;

public class VolleyNetEngine implements NetEngine {

    final Handler mainHandler;

    private final RequestQueue requestQueue;
    private Gson gson = null;
    private boolean debugEnabled;

    public VolleyNetEngine() {
        // The queue and handler both come from the context held by NetClient, so it must be set
        // before this engine is created.
        Context context = NetClient.getInstance().getContext();
        mainHandler = new Handler(context.getMainLooper());
        requestQueue = Volley.newRequestQueue(context);
    }


    /**
     * 将此次的日志全部生产一条日志
     */
    final void logTransaction(int method, String url, Map<String, String> headers, int duration, byte[] body, int statusCode, byte[] data){
        // debugEnabled is set only by configure, and only to true, so logging stays off until a
        // configure call passes CONFIG_DEBUG as true.
        if(!debugEnabled)
            return;
        // The Gson instance is created on the first logged exchange and reused afterwards.
        if(null == gson){
            gson = new Gson();
        }

        StringBuilder logMsg = new StringBuilder();
        logMsg.append("requestEngine：Volley");
        logMsg.append("\n-->");
        // Any method other than POST is labelled GET.
        if(method == Request.Method.POST) {
            logMsg.append("POST ");
        }else {
            logMsg.append("GET ");
        }
        logMsg.append(url);
        logMsg.append("\nspendTime：");
        logMsg.append(duration);

        if(headers != null){
            // header
            String headStr = gson.toJson(headers);
            logMsg.append("\nheader：");
            logMsg.append(headStr);
        }

        try {

            logMsg.append("\n<-- ");
            logMsg.append(statusCode);
            logMsg.append(" ");
            logMsg.append(url);

            // body
            if(body != null) {
                // Body and data are decoded as UTF-8, so binary payloads show as replacement
                // characters.
                String bodyStr = new String(body, "UTF-8");
                logMsg.append("\nbody：");
                logMsg.append(bodyStr);
            }

            // data
            if(data != null){
                String dataStr = new String(data, "UTF-8");
                logMsg.append("\ndata：");
                logMsg.append(dataStr);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        NetLog.log(logMsg.toString());
    }

    /**
     * 异步，超时时间
     * @param method 请求方法
     * @param url 请求地址
     * @param header header
     * @param timeout 超时时间
     * @param requestBody 请求body，post 请求用
     * @param listener 回调
     */
    private void enqueueRequest(int method, String url, Map<String, String> header, int timeout, byte[] requestBody, final NetworkResponse2.Listener listener) {

        // The same start time goes to both listeners, so either outcome is timed from this point.
        final long startTime = System.currentTimeMillis();

        VolleyErrorListener errorListener = new VolleyErrorListener(this,startTime, listener, method, url, header, requestBody);
        // method and url are passed twice: once for Volley's own request and once kept for
        // logging.
        Request<byte[]> request = new VolleyRequest(this,method, url, errorListener, startTime, method, url, header, requestBody, listener);

        // A timeout of 0 keeps Volley's default retry policy. Otherwise, for example, 5000 gives a
        // single attempt with a 5000 ms timeout, since the retry count is 0.
        if(timeout!=0) {
            // 不重试
            request.setRetryPolicy(new DefaultRetryPolicy(
                    timeout,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        requestQueue.add(request);
    }

    @Override
    public void configure(Map<String, Object> defaultParameters) {

        LogUtil.d("NetlibVolleyIml", "onDefaultConfigurationSet..>");

        // A missing or false CONFIG_DEBUG leaves the current setting unchanged, and this engine
        // never reads the timeout key.
        Boolean debug = (Boolean)defaultParameters.get("CONFIG_DEBUG");
        if(Boolean.TRUE.equals(debug)){
            debugEnabled = true;
            NetLog.init("Com-NetLib").hideThreadInfo().logLevel(LogLevel.FULL).methodOffset(2);
        }
    }

    @Override
    public void postRequest(PostRequest postRequest, NetworkResponse2.Listener listener) {
        LogUtil.d("NetlibVolleyIml", "handlePostRequest..>");
        // The long timeout is narrowed to int for the retry policy.
        enqueueRequest(Request.Method.POST, postRequest.getUrl(), postRequest.getHeaders(), (int)postRequest.getTimeoutMs(), postRequest.getBody(), listener);
    }

    @Override
    public void getRequest(GetRequest getRequest, NetworkResponse2.Listener listener) {
        LogUtil.d("NetlibVolleyIml", "handleGetRequest..>");
        // GET passes no body, so VolleyRequest.getBody falls back to Volley's default.
        enqueueRequest(Request.Method.GET, getRequest.getUrl(), getRequest.getHeaders(),(int)getRequest.getTimeoutMs(), null, listener);
    }
}
