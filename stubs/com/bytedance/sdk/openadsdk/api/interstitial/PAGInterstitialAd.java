// Stand-in for the Pangle (PAG) SDK's interstitial ad (PangleInterstitialAdapter), on StandInRules'
// rule: it loads, and shows as a full-screen ad.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.StandInRules;

public class PAGInterstitialAd {
    private PAGInterstitialAdInteractionListener listener;

    /**
     * The request is ignored and no ad server is asked, unlike the Pangle SDK, whose load waits on
     * a network response.
     */
    public static void loadAd(final String placementId, PAGInterstitialRequest request, final PAGInterstitialAdLoadListener listener) {
        StandInRules.post(() -> {
            if (StandInRules.fills(placementId))
                listener.onAdLoaded(new PAGInterstitialAd());
            else
                listener.onError(StandInRules.LOAD_ERROR, StandInRules.noFill(placementId));
        });
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        final PAGInterstitialAdInteractionListener l = listener;
        StandInRules.play(activity, l::onAdShowed, l::onAdClicked, l::onAdDismissed);
    }
}
