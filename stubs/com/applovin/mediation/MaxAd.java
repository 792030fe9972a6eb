// Stand-in for AppLovin MAX's MaxAd: a filled ad, with the network that filled it and its revenue.
package com.applovin.mediation;

public class MaxAd {
    private final String networkName;
    private final double revenue;
    private final String revenuePrecision;

    public MaxAd(String networkName, double revenue, String revenuePrecision) {
        this.networkName = networkName;
        this.revenue = revenue;
        this.revenuePrecision = revenuePrecision;
    }

    public String getNetworkName() {
        return networkName;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getRevenuePrecision() {
        return revenuePrecision;
    }
}
