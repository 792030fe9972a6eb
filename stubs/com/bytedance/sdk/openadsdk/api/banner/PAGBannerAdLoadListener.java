// Stand-in for the Pangle (PAG) SDK's banner load listener (TtBannerAdapter).
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(PAGBannerAd ad);
}
