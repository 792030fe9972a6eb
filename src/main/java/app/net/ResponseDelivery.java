/*
 * Runs on the main thread after Volley parses a response. It copies the response headers into
 * HttpHeader objects and measures the time since enqueue. It then logs the exchange through the
 * engine before passing a NetworkResponse2 with the real status and body to the request's
 * listener.
 */
package app.net;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.common.net.HttpHeader;
import com.common.net.NetworkResponse2;

import java.util.ArrayList;
import java.util.List;

class ResponseDelivery implements Runnable {

    final NetworkResponse networkResponse;

    final VolleyRequest request;

    ResponseDelivery(VolleyRequest request, NetworkResponse networkResponse) {
        this.request = request;
        this.networkResponse = networkResponse;
    }

    @Override
    public void run() {

        List<HttpHeader> httpHeaderList = new ArrayList<>();
        for (Header header : networkResponse.allHeaders) {
            httpHeaderList.add(new HttpHeader(header.getName(), header.getValue()));
        }

        long endTime = System.currentTimeMillis();
        // For example, a start of 5000 and delivery at 5230 give 230 ms.
        long spendTime = endTime - request.startTime;

        // 日志
        request.engine.logTransaction(request.methodCode, request.requestUrl, request.headers, (int) spendTime, request.body, networkResponse.statusCode, networkResponse.data);

        NetworkResponse2 networkResponse2 = new NetworkResponse2(networkResponse.statusCode, networkResponse.data, true, spendTime, httpHeaderList);
        request.listener.onResponse(networkResponse2);
    }
}
