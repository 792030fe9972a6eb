// Stand-in for the Mintegral (MBridge) SDK's MBBidRewardVideoHandler. A load from a bid token answers
// on the main looper: loaded (and ready) for a non-empty token and unit id, failed for an empty one or
// a unit id that starts with "fail". Showing it answers shown, then the video's completion
// (its reward), then closed, and uses it up.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MBBidRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean ready;

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isBidReady() {
        return ready;
    }

    public void loadFromBid(final String token) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                String unitId = ids.getUnitId();
                if (token == null || token.isEmpty() || unitId == null || unitId.isEmpty() || unitId.startsWith("fail")) {
                    listener.onVideoLoadFail(ids, "no fill for " + unitId);
                } else {
                    ready = true;
                    listener.onLoadSuccess(ids);
                    listener.onVideoLoadSuccess(ids);
                }
            }
        });
    }

    public void showFromBid() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                ready = false;
                listener.onAdShow(ids);
                listener.onVideoComplete(ids);
                listener.onAdClose(ids, new RewardInfo());
            }
        });
    }
}
