package com.google.ads;

import com.jh.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad event reporting. It logs each event it is given (there is no server). A zone's shows
 * have ids; a price that comes before its zone's show id waits for it.
 */
public class ReportManager {
    private static ReportManager instance = null;

    // The show id of each zone's latest show
    private final Map<String, String> showIds = new HashMap<>();
    // Prices waiting for their zone's show id
    private final Map<String, String> showPrices = new HashMap<>();

    public static synchronized ReportManager getInstance() {
        if (instance == null)
            instance = new ReportManager();
        return instance;
    }

    /**
     * Logs one event as "event adzId platId value".
     */
    public synchronized void reportEvent(String event, String adzId, int platId, String value) {
        record(event + " " + adzId + " " + platId + " " + value);
    }

    private void record(String record) {
        LogUtil.LogDByDebug("ReportManager " + record);
    }

    public synchronized void saveShowId(String adzId, String showId) {
        showIds.put(adzId, showId);
        String price = showPrices.remove(adzId);
        if (price != null)
            reportPrice(showId, price);
    }

    public synchronized String getShowIdValue(String adzId) {
        return showIds.get(adzId);
    }

    public synchronized void reportPrice(String showId, String price) {
        record("showPrice " + showId + " " + price);
    }

    public synchronized void saveShowPrice(String adzId, String price) {
        showPrices.put(adzId, price);
    }
}
