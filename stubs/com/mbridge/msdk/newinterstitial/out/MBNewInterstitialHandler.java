// Stand-in for the Mintegral (MBridge) SDK's MBNewInterstitialHandler. A load answers on the main
// looper: loaded (and ready) for a non-empty unit id, failed for one that starts with "fail". Showing
// it answers shown, then closed, and uses it up.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler {
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                String unitId = ids.getUnitId();
                if (unitId == null || unitId.isEmpty() || unitId.startsWith("fail")) {
                    listener.onResourceLoadFail(ids, "no fill for " + unitId);
                } else {
                    ready = true;
                    listener.onResourceLoadSuccess(ids);
                }
            }
        });
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                ready = false;
                listener.onAdShow(ids);
                listener.onAdClose(ids, new RewardInfo());
            }
        });
    }
}
