package com.jh.utils;

import android.util.Log;

/**
 * Log output of the ad part. Debug lines only show while debug is on.
 */
public class LogUtil {
    private static final String TAG = "COM-Ad";
    private static final String BIDDING_TAG = "COM-Bidding";

    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void LogD(String msg) {
        Log.d(TAG, msg);
    }

    public static void LogDByDebug(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void LogDByBiddingDebug(String msg) {
        if (debug) {
            Log.d(BIDDING_TAG, msg);
        }
    }
}
