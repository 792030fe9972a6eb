package com.google.ads;

import com.jh.utils.LogUtil;

/**
 * Reports the price of ads that MAX mediated to other networks. It records the report in the
 * log; there is no server.
 */
public class MaxReportManager {
    private static MaxReportManager instance = null;

    public static synchronized MaxReportManager getInstance() {
        if (instance == null)
            instance = new MaxReportManager();
        return instance;
    }

    public void reportPrice(String pid, String price) {
        LogUtil.LogDByDebug("MaxReportManager price " + pid + " " + price);
    }
}
