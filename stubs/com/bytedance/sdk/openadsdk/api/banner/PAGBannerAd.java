// Stand-in for the Pangle (PAG) SDK's banner ad (TtBannerAdapter), on StandInRules' rule. Its view is
// a plain View made with the SDK's context: shown when it is attached to a window, a click when it is
// clicked, dismissed when it is detached. A destroyed ad reports nothing.
package com.bytedance.sdk.openadsdk.api.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.StandInRules;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.Map;

public class PAGBannerAd {
    private PAGBannerAdInteractionListener listener;
    private View bannerView;

    public static void loadAd(final String placementId, PAGBannerRequest request, final PAGBannerAdLoadListener listener) {
        StandInRules.post(() -> {
            if (StandInRules.fills(placementId))
                listener.onAdLoaded(new PAGBannerAd());
            else
                listener.onError(StandInRules.LOAD_ERROR, StandInRules.noFill(placementId));
        });
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return StandInRules.mediaExtraInfo();
    }

    public View getBannerView() {
        if (bannerView == null) {
            bannerView = new View(PAGSdk.getContext()) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    if (listener != null)
                        listener.onAdShowed();
                }

                @Override
                protected void onDetachedFromWindow() {
                    super.onDetachedFromWindow();
                    if (listener != null)
                        listener.onAdDismissed();
                }
            };
            bannerView.setOnClickListener(v -> {
                if (listener != null)
                    listener.onAdClicked();
            });
        }
        return bannerView;
    }

    public void destroy() {
        listener = null;
    }
}
