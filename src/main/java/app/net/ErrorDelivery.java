/*
 * Turns a Volley failure into a NetworkResponse2 with status 0, the error message as body bytes
 * and no headers. It hands that to the caller's listener and then logs the exchange through the
 * engine. VolleyErrorListener posts it to the main thread.
 */
package app.net;

import com.android.volley.VolleyError;
import com.common.net.NetworkResponse2;

class ErrorDelivery implements Runnable {

    final VolleyErrorListener errorListener;
    final VolleyError error;

    ErrorDelivery(VolleyErrorListener errorListener, VolleyError error) {
        this.errorListener = errorListener;
        this.error = error;
    }

    @Override
    public void run() {

        byte[] data = (error.getMessage() != null) ? error.getMessage().getBytes() : null;
        long endTime = System.currentTimeMillis();
        // Duration is measured from enqueue to main-thread delivery. For example, a start of 1000
        // and a current time of 1420 give 420 ms.
        long spendTime = endTime - errorListener.startTime;

        NetworkResponse2 networkResponse2 = new NetworkResponse2(0, data, true, spendTime, null);

        errorListener.listener.onResponse(networkResponse2);

        // 日志
        errorListener.engine.logTransaction(errorListener.method, errorListener.url, errorListener.headers, (int) spendTime, errorListener.body, 0, data);
    }
}
