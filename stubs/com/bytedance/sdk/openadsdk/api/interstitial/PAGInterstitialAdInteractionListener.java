// Stand-in for the Pangle (PAG) SDK's interstitial interaction listener (PangleInterstitialAdapter).
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
