// Stand-in for the Pangle (PAG) SDK's banner interaction listener (TtBannerAdapter).
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
