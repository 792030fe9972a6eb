package app.net;

import com.android.volley.VolleyError;
import com.common.net.NetworkResponse2;

/**
 * Runs on the main looper. The listener is called before the log entry, the reverse of
 * ResponseDelivery.
 */
class ErrorDelivery implements Runnable {

    final VolleyErrorListener outer;
    final VolleyError error;

    ErrorDelivery(VolleyErrorListener outer, VolleyError error) {
        this.outer = outer;
        this.error = error;
    }

    @Override
    public void run() {

        // A null message gives null data, not an empty array.
        byte[] data = (error.getMessage() != null) ? error.getMessage().getBytes() : null;
        long endTime = System.currentTimeMillis();
        long spendTime = endTime - outer.startTime;

        NetworkResponse2 networkResponse2 = new NetworkResponse2(0, data, true, spendTime, null);

        outer.listener.onResponse(networkResponse2);

        // 日志
        outer.engine.logTransaction(outer.method, outer.url, outer.headers, (int) spendTime, outer.body, 0, data);
    }
}
