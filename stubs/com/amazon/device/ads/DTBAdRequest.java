// Stand-in for the Amazon DTB SDK's DTBAdRequest: a bid for one slot, answered on the main looper.
// A slot id that is non-empty and does not start with "fail" is bid at the fixed price point "p2500";
// its bid info names the slot. Any other slot id gets onFailure.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class DTBAdRequest {
    private DTBAdSize size;

    public void setSizes(DTBAdSize... sizes) {
        size = sizes[0];
    }

    public void loadAd(final DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String slot = size.slotUUID;
                if (TextUtils.isEmpty(slot) || slot.startsWith("fail"))
                    callback.onFailure(new AdError());
                else
                    callback.onSuccess(new DTBAdResponse("p2500", "bid:" + slot));
            }
        });
    }
}
