// Stand-in for the Pangle (PAG) SDK's app-open load listener (TTSplashAdapter, TTHotSplashAdapter).
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(PAGAppOpenAd ad);
}
