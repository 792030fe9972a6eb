// Stand-in for the Amazon DTB SDK's DTBAdView: a banner, a plain View. fetchAd loads for the bid
// info of a won bid and fails for none, answered on the main looper; a load is followed by its
// impression. A click reports clicked, then the ad's page opening and closing again.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class DTBAdView extends View {
    private DTBAdInterstitialListener listener;

    public DTBAdView(Context context, DTBAdInterstitialListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DTBAdView.this.listener == null)
                    return;
                DTBAdView.this.listener.onAdClicked(v);
                DTBAdView.this.listener.onAdOpen(v);
                DTBAdView.this.listener.onAdClosed(v);
            }
        });
    }

    public void fetchAd(final String bidInfo) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                if (TextUtils.isEmpty(bidInfo)) {
                    listener.onAdFailed(DTBAdView.this);
                    return;
                }
                listener.onAdLoaded(DTBAdView.this);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null)
                            listener.onImpressionFired(DTBAdView.this);
                    }
                });
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        listener = null;
    }
}
