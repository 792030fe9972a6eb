/*
 * Process-wide entry point of the network library. init stores the application context and a
 * NetConfig, sets log verbosity and starts the download helper. addRequest hands each Request2 to
 * the single RequestDispatcher. Requests and the dispatcher read settings back through getConfig
 * and getEngineType, so init must run before the first request or those calls fail on a null
 * config. In debug mode init also logs the common headers, common parameters and timeout as
 * indented JSON.
 */
package com.common.net;

import android.content.Context;

import com.common.net.common.NetEngineType;

import org.json.JSONException;
import org.json.JSONObject;

import netlog.LogUtil;

public class NetClient {
    private Context context;
    private NetConfig config;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile NetClient instance = null;

    public static NetClient getInstance() {
        if (instance == null) {
            synchronized (NetClient.class) {
                if (instance == null) {
                    instance = new NetClient();
                }
            }
        }
        return instance;
    }


    /**
     * One dispatcher for every request, so the engines it creates are reused across requests.
     */
    private final RequestDispatcher dispatcher = new RequestDispatcher();


    NetConfig getConfig() {
        return this.config;
    }

    /**
     * Returns the same request object after the dispatcher has started it.
     */
    public <T> Request2<T> addRequest(Request2<T> request) {
        this.dispatcher.execute(request);
        return request;
    }


    NetEngineType getEngineType() {
        return config.getEngineType();
    }

    public Context getContext() {
        return context;
    }


    public void init(final Context context, final NetConfig config) {
        this.context = context;
        this.config = config;
        LogUtil.setDebug(config.isDebug());
        com.common.net.filedownload.DownloadHelper.init(context);
        LogUtil.i("Com-NetLib", "NetLib already initialized，current lib version is 1.0.0.");
        if (config.isDebug()) {
            JSONObject configJson = new JSONObject();
            try {
                configJson.put("CONFIG_DEBUG", config.isDebug());
                if (null != config.getCommonHeaders()) {
                    StringBuilder headerBuilder = new StringBuilder();
                    for (HttpHeader header : config.getCommonHeaders()) {
                        // Each header prints as [name=value], for example [a=1][b=2] for two
                        // headers.
                        headerBuilder.append("[").append(header.getName()).append("=").append(header.getValue()).append("]");
                    }
                    configJson.put("CONFIG_COMMON_HEADERS", headerBuilder.toString());
                }
                if (null != config.getCommonParams()) {
                    StringBuilder paramBuilder = new StringBuilder();
                    for (RequestParam param : config.getCommonParams()) {
                        paramBuilder.append("[").append(param.getName()).append("=").append(param.getValue()).append("]");
                    }
                    configJson.put("CONFIG_COMMON_PARAM", paramBuilder.toString());
                }
                configJson.put("CONFIG_TIMEOUT", config.getTimeoutMs());
                // toString(4) indents the JSON by four spaces per level.
                LogUtil.i("Com-NetLib", "Configuration shows as follow : \n " + configJson.toString(4));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }
}
