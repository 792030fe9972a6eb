package com.jh.utils;

/**
 * Reports the revenue of a shown ad (ad-revenue "purchases"). It records the report in the log;
 * there is no server.
 */
public class PurchaseReporter {
    private static PurchaseReporter instance = null;

    public static synchronized PurchaseReporter getInstance() {
        if (instance == null)
            instance = new PurchaseReporter();
        return instance;
    }

    public void reportAdmobAppPurchase(PurchaseInfo info) {
        LogUtil.LogDByDebug("PurchaseReporter admob " + info);
    }

    public void reportMaxAppPurchase(PurchaseInfo info) {
        LogUtil.LogDByDebug("PurchaseReporter max " + info);
    }

    /**
     * One ad's revenue: its value, platform, zone, the network that filled it and how precise
     * the value is.
     */
    public static class PurchaseInfo {
        private final double value;
        private final int platId;
        private final String adzCode;
        private final String adapterName;
        private String precisionType = "";

        public PurchaseInfo(double value, int platId, String adzCode, String adapterName) {
            this.value = value;
            this.platId = platId;
            this.adzCode = adzCode;
            this.adapterName = adapterName;
        }

        public void setPrecisionType(int precisionType) {
            this.precisionType = String.valueOf(precisionType);
        }

        public void setPrecisionTypeStr(String precisionType) {
            this.precisionType = precisionType;
        }

        @Override
        public String toString() {
            return value + " plat:" + platId + " adz:" + adzCode + " adapter:" + adapterName + " precision:" + precisionType;
        }
    }
}
