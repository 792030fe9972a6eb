/*
 * A Volley request that carries the caller's headers, body and listener, plus the engine and start
 * time needed for timing and logging. Results bypass Volley's own delivery: parseNetworkResponse,
 * run on a Volley worker thread, posts a ResponseDelivery to the engine's main handler, and
 * deliverResponse does nothing.
 */
package app.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.common.net.NetworkResponse2;

import java.util.Map;

class VolleyRequest extends Request {

    final VolleyNetEngine engine;
    final long startTime;
    final int methodCode;
    final String requestUrl;
    final Map headers;
    final byte[] body;
    final NetworkResponse2.Listener listener;

    VolleyRequest(VolleyNetEngine engine, int method, String url, Response.ErrorListener errorListener, long startTime, int methodCode, String requestUrl, Map headers, byte[] body, NetworkResponse2.Listener listener) {
        super(method, url, errorListener);
        this.engine = engine;
        this.startTime = startTime;
        this.methodCode = methodCode;
        this.requestUrl = requestUrl;
        this.headers = headers;
        this.body = body;
        this.listener = listener;
    }

    // 结果已在 parseNetworkResponse 中投递
    @Override
    protected void deliverResponse(Object response) {

    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A null body, as for GET, falls back to Volley's default body.
        return (this.body != null) ? this.body : super.getBody();
    }

    @Override
    public Map<String, String> getHeaders() {
        // Headers are returned as given, without Volley's default empty map.
        return this.headers;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {

        engine.mainHandler.post(new ResponseDelivery(this, response));

        // Returning success with parsed cache headers lets Volley finish the request and apply its
        // caching. The returned data goes unused because deliverResponse ignores it.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));

    }

}
