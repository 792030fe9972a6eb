/*
 * Receives Volley failures for one request and keeps that request's start time, method, URL,
 * headers and body, so ErrorDelivery can time, report and log the failure. onErrorResponse only
 * posts that work to the engine's main-thread handler, so both the listener and the logging run
 * there.
 */
package app.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.net.NetworkResponse2;

import java.util.Map;

class VolleyErrorListener implements Response.ErrorListener {

    final VolleyNetEngine engine;
    final long startTime;
    final NetworkResponse2.Listener listener;
    final int method;
    final String url;
    final Map headers;
    final byte[] body;

    VolleyErrorListener(VolleyNetEngine engine, long startTime, NetworkResponse2.Listener listener, int method, String url, Map headers, byte[] body) {
        this.engine = engine;
        this.startTime = startTime;
        this.listener = listener;
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        engine.mainHandler.post(new ErrorDelivery(this, error));
    }
}
