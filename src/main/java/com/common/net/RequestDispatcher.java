/*
 * Runs Request2 objects on a network engine and routes the outcome back. execute picks GET or POST
 * by method code, copies the request into a GetRequest or PostRequest, and passes it to an OkHttp
 * or Volley engine that is created and configured once per type. The engine's listener calls
 * deliverResponse, which parses the result and either delivers success or calls retryRequest.
 * retryRequest either resends through execute, at once or after a delay on a five-thread
 * scheduler, or returns true so the error is reported.
 */
package com.common.net;

import app.net.NetEngine;
import app.net.OkHttpNetEngine;
import app.net.VolleyNetEngine;
import netlog.LogUtil;

import com.common.net.common.NetEngineType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RequestDispatcher {

    private NetEngine okHttpEngine;

    private NetEngine volleyEngine;

    private ScheduledExecutorService scheduler;


    /**
     * 处理请求返回的结果
     *
     * @param <T>
     */
    private <T> void deliverResponse(Request2<T> request, NetworkResponse2 result) {

        ParsedResponse<T> parsedResponse = null;

        // A status code of 0 or a null header list counts as a network failure and never reaches
        // the parser.
        if (result.statusCode != 0 && null != result.allHeaders) {
            parsedResponse = request.parseNetworkResponse(result);
            // A request canceled while parsing gets neither a success nor an error callback.
            if (request.isCanceled()) {
                return;
            }

            if (parsedResponse != null) {
                if (parsedResponse.isSuccess()) {
                    request.deliverResponse(parsedResponse.result);

                } else {
                    //这里获取了数据，但解析出错了。。说明接口返回数据有问题
                    boolean shouldRetry = retryRequest(request);
                    if (shouldRetry) {
                        //没有重试机会，则返回错误给回调方
                        request.deliverError(parsedResponse.error);
                    }
                }

                if (!parsedResponse.intermediate) {
                    request.setTag("done");
                }
            } else {
                //请求返回数据为空
                boolean shouldRetry = retryRequest(request);
                if (shouldRetry) {
                    //没有重试机会，则返回错误给回调方
                    request.deliverError(new VolleyError("response empty error", null));
                }
            }
        } else {
            //没有获取到 http 状态码或响应头
            byte[] data = result.data;
            String errorInfo = "";
            if (data != null) {
                // Any body bytes from the failure are decoded with the platform charset and added
                // to the error message.
                errorInfo = new String(data);
            }
            boolean shouldRetry = retryRequest(request);
            if (shouldRetry) {
                //没有重试机会，则返回错误给回调方
                request.deliverError(new VolleyError("Response net error " + errorInfo, null));
            }
        }
    }

    private ScheduledExecutorService getScheduler() {
        if (scheduler == null) {
            // Five core threads shared by all delayed retries, created on the first delayed retry.
            scheduler = Executors.newScheduledThreadPool(5);
        }
        return scheduler;
    }

    /**
     * Returns the inverse of whether a resend was started, so true tells the caller to report the
     * error. The counter is lowered before the resend, so with no retry policy and max retries 2
     * the debug log shows [1/2] and then [2/2].
     */
    private boolean retryRequest(final Request2 request) {
        final boolean shouldRetry = request.shouldRetry();
        if (shouldRetry) {
            final long retryDelay = request.getRetryDelayMs();
            request.decrementRetryCount();
            final boolean isDebug = NetClient.getInstance().getConfig().isDebug();
            if (isDebug) {
                LogUtil.d("Com-NetLib", "Going to resend request , retry counter [" + (request.getMaxRetries() - request.getRetryCount()) + "/" + request.getMaxRetries() + "] delaytime = " + retryDelay + "(ms)");
            }
            // With no delay, the resend runs synchronously inside the current callback.
            if (retryDelay == 0) {
                execute(request);
            } else {
                getScheduler().schedule(new Runnable() {
                    @Override
                    public void run() {
                        execute(request);
                    }
                }, retryDelay, TimeUnit.MILLISECONDS);
            }
        }
        return !shouldRetry;
    }

    /**
     * A header error is only printed; the GET still goes out with null headers.
     */
    private void doGet(final Request2<?> request) {

        final GetRequest getRequest = new GetRequest();
        getRequest.setUrl(request.getUrl());
        getRequest.setTimeoutMs(request.getTimeoutMs());
        getRequest.setRetryCount(request.getRetryCount());
        try {
            getRequest.setHeaders(request.getHeaders());
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        final NetEngine engine = getEngine(request.getEngineType());
        engine.getRequest(getRequest, new NetworkResponse2.Listener() {
            @Override
            public void onResponse(NetworkResponse2 response) {
                RequestDispatcher.this.deliverResponse(request, response);
            }
        });

    }

    private void doPost(final Request2<?> request) {
        final PostRequest postRequest = new PostRequest();
        postRequest.setUrl(request.getUrl());
        postRequest.setTimeoutMs(request.getTimeoutMs());
        postRequest.setRetryCount(request.getRetryCount());
        try {
            postRequest.setHeaders(request.getHeaders());
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        postRequest.setContentType(request.getBodyContentType());
        try {
            // If getBody fails, the body stays null and the POST is still sent, with the content
            // type set above.
            postRequest.setBody(request.getBody());
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        final NetEngine engine = getEngine(request.getEngineType());
        engine.postRequest(postRequest, new NetworkResponse2.Listener() {
            @Override
            public void onResponse(NetworkResponse2 response) {
                RequestDispatcher.this.deliverResponse(request, response);
            }
        });


    }


    /**
     * Any type other than OKHTTP selects Volley. Engines are cached per type, so configure runs
     * only when an engine is first built, and later config values do not reach it.
     */
    NetEngine getEngine(NetEngineType engineType) {
        NetEngine netEngine = null;
        if (engineType == NetEngineType.OKHTTP) {
            if (okHttpEngine != null) {
                return okHttpEngine;
            }
            netEngine = new OkHttpNetEngine();
            okHttpEngine = netEngine;
        } else {
            if (volleyEngine != null) {
                return volleyEngine;
            }
            netEngine = new VolleyNetEngine();
            volleyEngine = netEngine;
        }

        final Map<String, Object> configMap = new HashMap<>();
        configMap.put("CONFIG_DEBUG", NetClient.getInstance().getConfig().isDebug());
        configMap.put("CONFIG_TIMEOUT", NetClient.getInstance().getConfig().getTimeoutMs());
        configMap.put("CONFIG_VERSION", "1.0.0");
        netEngine.configure(configMap);


        return netEngine;
    }

    /**
     * Method code 0 is GET and 1 is POST; any other code is only logged, and the listener never
     * gets a callback.
     */
    public void execute(final Request2<?> request) {
        int method = request.getMethod();
        switch (method) {
            case 0:
                doGet(request);
                break;
            case 1:
                doPost(request);
                break;
            default:
                LogUtil.i("Com-NetLib", "Unsupported Request method.");
                break;
        }
    }
}
