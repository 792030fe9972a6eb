package com.jh.adapters;

/**
 * The configuration an adapter is made with: its ad zone and the platform that fills it.
 */
public class ConfigModels {

    /**
     * One ad zone.
     */
    public static class AdzConfig {
        public String adzId;
        public String adzCode;
        public int adzType;
        // How long a splash may wait before it is skipped
        public double skipOutTime;
        // Milliseconds a request may run before it times out (the adapter's reqOutTime)
        public int reqOutTime = 10000;
    }

    /**
     * One platform of a zone. adIdVals holds the platform's ids, comma-separated.
     */
    public static class AdPlatConfig {
        public int platId;
        public String adIdVals;
        // True when the platform takes part in bidding (C2S or S2S) instead of the waterfall
        public boolean bidding;
    }
}
