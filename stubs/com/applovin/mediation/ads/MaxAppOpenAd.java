// Stand-in for AppLovin MAX's MaxAppOpenAd: the app-open ad that MaxAdsManager loads and shows.
// A load answers loaded for a non-empty unit id and fails for one that starts with "fail". The filling
// network is the part after "@" in the unit id ("unit@Mintegral"), else "AppLovin". Every shown ad earns
// a fixed 0.0025 (precision "exact"). A loaded ad is ready until shown; showing answers displayed, its
// revenue, a click (the splash is tapped), then hidden. All answers come on the main looper.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxAppOpenAd {
    private static final double REVENUE = 0.0025;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId) || adUnitId.startsWith("fail")) {
                    listener.onAdLoadFailed(adUnitId, 204, "no fill for unit " + adUnitId);
                    return;
                }
                int at = adUnitId.indexOf('@');
                ad = new MaxAd(at < 0 ? "AppLovin" : adUnitId.substring(at + 1), REVENUE, "exact");
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        final MaxAd shown = ad;
        ad = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed(shown);
                if (revenueListener != null)
                    revenueListener.onAdRevenuePaid(shown);
                listener.onAdClicked(shown);
                listener.onAdHidden(shown);
            }
        });
    }
}
