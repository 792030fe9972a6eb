// Stand-in for the Mintegral (MBridge) SDK's BidManager. A bid answers on the main looper: failed for
// an empty unit id or one that starts with "fail", else at the fixed price "1500" (the SDK's price
// string) with the token "token-<unit id>".
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;

public class BidManager {
    private static final String PRICE = "1500";

    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                if (unitId == null || unitId.isEmpty() || unitId.startsWith("fail"))
                    listener.onFailed("no bid for " + unitId);
                else
                    listener.onSuccessed(new BidResponsed(PRICE, "token-" + unitId));
            }
        });
    }
}
