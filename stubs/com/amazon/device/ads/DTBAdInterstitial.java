// Stand-in for the Amazon DTB SDK's DTBAdInterstitial. fetchAd loads for the bid info of a won bid
// and fails for none; show() on a loaded ad answers opened, impression, then closed. All answers come
// on the main looper.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class DTBAdInterstitial {
    private final DTBAdInterstitialListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public DTBAdInterstitial(Context context, DTBAdInterstitialListener listener) {
        this.listener = listener;
    }

    public void fetchAd(final String bidInfo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(bidInfo);
                if (loaded)
                    listener.onAdLoaded(null);
                else
                    listener.onAdFailed(null);
            }
        });
    }

    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded)
                    return;
                loaded = false;
                listener.onAdOpen(null);
                listener.onImpressionFired(null);
                listener.onAdClosed(null);
            }
        });
    }
}
