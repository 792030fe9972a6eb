// Stand-in for the Pangle (PAG) SDK's rewarded load listener (PangleRewardVideoAdapter, PangleRewardVideoAdapter2).
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(PAGRewardedAd ad);
}
