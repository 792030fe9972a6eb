package com.common.net;

/**
 * Timeout and retry count of a request, read in place of Request2's defaults.
 */
public interface RetryPolicy {

    long getCurrentTimeout();

    int getCurrentRetryCount();
}
