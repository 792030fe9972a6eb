/*
 * Holds the engine-neutral settings of one outgoing request (URL, headers, timeout, retry count)
 * that the dispatcher copies from a Request2 before handing it to a network engine; subclasses add
 * method-specific data.
 */
package com.common.net;

import java.util.Map;

public abstract class BaseRequest {

    private String url;
    private Map<String, String> headers;
    private long timeoutMs;
    private int retryCount;

    public BaseRequest() {
    }

    public String getUrl() {
        return url;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
