// Stand-in for the Google Mobile Ads SDK's AdView: a banner, a plain View. A load is answered on the
// main looper: loaded (filled by AdMob's own adapter) for a non-empty unit id that does not start with
// "fail", else failed with code 3 (no fill). A load is followed by its impression and a paid event of
// 1500 micros (precision 1, estimated). A click reports clicked, then the ad opening and closing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener == null)
                    return;
                adListener.onAdClicked();
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null)
                    return;
                if (TextUtils.isEmpty(adUnitId) || adUnitId.startsWith("fail")) {
                    adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
                    return;
                }
                responseInfo = new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter");
                adListener.onAdLoaded();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null)
                            adListener.onAdImpression();
                        if (onPaidEventListener != null)
                            onPaidEventListener.onPaidEvent(new AdValue(1, 1500));
                    }
                });
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
        onPaidEventListener = null;
    }
}
