// Stand-in for PubMatic OpenWrap SDK's interstitial ad, under the name the interstitial adapter calls.
// A load answers on the main looper: received for a non-empty ad unit id, failed for an empty one or one
// that starts with "fail". Showing it answers opened, then closed, and uses it up.
package pubmatic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.pubmatic.sdk.common.kbN_2;

public class PubmaticInterstitialAd {

    public interface PubmaticInterstitialAdListener {
        void onAdReceived(@NonNull PubmaticInterstitialAd ad);

        void onAdFailedToLoad(@NonNull PubmaticInterstitialAd ad, @NonNull kbN_2 error);

        void onAdFailedToShow(@NonNull PubmaticInterstitialAd ad, @NonNull kbN_2 error);

        void onAdOpened(@NonNull PubmaticInterstitialAd ad);

        void onAdClosed(@NonNull PubmaticInterstitialAd ad);

        void onAdClicked(@NonNull PubmaticInterstitialAd ad);

        void onAdExpired(@NonNull PubmaticInterstitialAd ad);

        void onAppLeaving(@NonNull PubmaticInterstitialAd ad);
    }

    private final String adUnitId;
    private PubmaticInterstitialAdListener listener;
    private boolean ready;

    public PubmaticInterstitialAd(Context context, String publisherId, int profileId, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(PubmaticInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                if (adUnitId == null || adUnitId.isEmpty() || adUnitId.startsWith("fail")) {
                    listener.onAdFailedToLoad(PubmaticInterstitialAd.this, new kbN_2(1002, "no fill for " + adUnitId));
                } else {
                    ready = true;
                    listener.onAdReceived(PubmaticInterstitialAd.this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                ready = false;
                listener.onAdOpened(PubmaticInterstitialAd.this);
                listener.onAdClosed(PubmaticInterstitialAd.this);
            }
        });
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
