package com.jh.adapters;

import com.applovin.mediation.MaxAd;

/**
 * The id under which the price of a MAX fill made by another network is reported: the ad type and
 * the network's name, e.g. "3_Mintegral" for a splash.
 */
public class ReportPidUtil {

    public static String getReportPid(MaxAd maxAd, int adsType) {
        return adsType + "_" + maxAd.getNetworkName();
    }
}
