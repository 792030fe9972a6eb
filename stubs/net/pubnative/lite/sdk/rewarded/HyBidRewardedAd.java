// Stand-in for the HyBid (Verve) SDK's HyBidRewardedAd: the rewarded ad HyBidRewardVideoAdapter loads and shows.
// A load answers loaded for a non-empty zone id and fails for one that starts with "fail"; every filled ad
// bids a fixed 1,500,000 points. A loaded ad is ready until it is shown or destroyed; showing answers
// opened, the reward, then closed. All answers come on the main looper.
package net.pubnative.lite.sdk.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class HyBidRewardedAd {
    private static final int BID_POINTS = 1500000;

    public interface Listener {
        void onRewardedLoaded();

        void onRewardedLoadFailed(Throwable error);

        void onRewardedOpened();

        void onRewardedClosed();

        void onRewardedClick();

        void onReward();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String zoneId;
    private final Listener listener;
    private boolean ready = false;

    public HyBidRewardedAd(Context context, String zoneId, Listener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(zoneId) || zoneId.startsWith("fail")) {
                    listener.onRewardedLoadFailed(new Exception("no fill for zone " + zoneId));
                } else {
                    ready = true;
                    listener.onRewardedLoaded();
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public Integer getBidPoints() {
        return BID_POINTS;
    }

    public void show() {
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedOpened();
                listener.onReward();
                listener.onRewardedClosed();
            }
        });
    }

    public void destroy() {
        ready = false;
    }
}
