package com.common.common.utils;

/**
 * Callback for a result of type T; AdRequestCallback hands it on with the ad load.
 */
public interface ResultCallback<T> {
}
