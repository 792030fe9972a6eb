// Stand-in for the Pangle (PAG) SDK's rewarded ad (PangleRewardVideoAdapter, PangleRewardVideoAdapter2),
// on StandInRules' rule: it loads with the fixed price, and shows as a full-screen ad that rewards
// before it closes. The auction's win and loss it is told go to the log under "PAGRewardedAd".
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.api.StandInRules;

import java.util.Map;

public class PAGRewardedAd {
    private static final String TAG = "PAGRewardedAd";
    private PAGRewardedAdInteractionListener listener;

    public static void loadAd(final String placementId, PAGRewardedRequest request, final PAGRewardedAdLoadListener listener) {
        StandInRules.post(() -> {
            if (StandInRules.fills(placementId))
                listener.onAdLoaded(new PAGRewardedAd());
            else
                listener.onError(StandInRules.LOAD_ERROR, StandInRules.noFill(placementId));
        });
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return StandInRules.mediaExtraInfo();
    }

    public void win(double price) {
        Log.d(TAG, "win " + price);
    }

    public void loss(double price, String reason, String winner) {
        Log.d(TAG, "loss " + price + " " + reason);
    }

    public void show(Activity activity) {
        final PAGRewardedAdInteractionListener l = listener;
        StandInRules.play(activity, l::onAdShowed, l::onAdClicked, () -> {
            l.onUserEarnedReward(new PAGRewardItem());
            l.onAdDismissed();
        });
    }
}
