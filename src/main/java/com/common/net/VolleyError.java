/*
 * Checked exception for request failures, holding the failed response when there is one and the
 * network time in milliseconds.
 */
package com.common.net;

public class VolleyError extends Exception {
    /**
     * Null except when built through the response constructor, which ParseError also uses.
     */
    public final NetworkResponse2 networkResponse;
    private long networkTimeMs;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse2 response) {
        networkResponse = response;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    /* package */ void setNetworkTimeMs(long networkTimeMs) {
        // Package-private, so only this package can record the time; it stays 0 otherwise.
        this.networkTimeMs = networkTimeMs;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }


}
