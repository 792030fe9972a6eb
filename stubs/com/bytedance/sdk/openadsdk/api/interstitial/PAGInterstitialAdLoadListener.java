// Stand-in for the Pangle (PAG) SDK's interstitial load listener (PangleInterstitialAdapter).
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(PAGInterstitialAd ad);
}
