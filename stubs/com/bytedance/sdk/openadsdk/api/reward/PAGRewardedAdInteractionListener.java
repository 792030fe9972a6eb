// Stand-in for the Pangle (PAG) SDK's rewarded interaction listener (PangleRewardVideoAdapter,
// PangleRewardVideoAdapter2).
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();

    void onUserEarnedReward(PAGRewardItem item);

    void onUserEarnedRewardFail(int code, String message);
}
