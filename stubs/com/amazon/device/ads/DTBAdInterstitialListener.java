// Stand-in for the Amazon DTB SDK's DTBAdInterstitialListener: hears a banner or interstitial.
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdInterstitialListener {
    void onAdClicked(View view);

    void onAdClosed(View view);

    void onAdFailed(View view);

    void onAdLeftApplication(View view);

    void onAdLoaded(View view);

    void onAdOpen(View view);

    void onImpressionFired(View view);

    default void onVideoCompleted(View view) {
    }
}
