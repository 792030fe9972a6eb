// Stand-in for the Pangle (PAG) SDK's app-open ad (TTSplashAdapter, TTHotSplashAdapter), on
// StandInRules' rule: it loads, and shows as a full-screen ad.
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.StandInRules;

public class PAGAppOpenAd {
    private PAGAppOpenAdInteractionListener listener;

    public static void loadAd(final String placementId, PAGAppOpenRequest request, final PAGAppOpenAdLoadListener listener) {
        StandInRules.post(() -> {
            if (StandInRules.fills(placementId))
                listener.onAdLoaded(new PAGAppOpenAd());
            else
                listener.onError(StandInRules.LOAD_ERROR, StandInRules.noFill(placementId));
        });
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        final PAGAppOpenAdInteractionListener l = listener;
        StandInRules.play(activity, l::onAdShowed, l::onAdClicked, l::onAdDismissed);
    }
}
