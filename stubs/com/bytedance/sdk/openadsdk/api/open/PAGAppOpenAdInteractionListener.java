// Stand-in for the Pangle (PAG) SDK's app-open interaction listener (TTSplashAdapter, TTHotSplashAdapter).
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
