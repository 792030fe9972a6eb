// Stand-in for the Mintegral (MBridge) SDK's MBNativeHandler. A load answers on the main looper: an
// error for an empty unit id or one that starts with "fail", else one campaign titled after the unit,
// whose image is "<creative host>/<unit id>.png". The creative host is the system property
// "mbridge.creative.host" (http://127.0.0.1 when unset). A registered view logs its impression when it
// is on a window and reports its clicks.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MBNativeHandler {
    private final String unitId;
    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        unitId = (String) properties.get("unit_id");
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                if (unitId == null || unitId.isEmpty() || unitId.startsWith("fail")) {
                    listener.onAdLoadError("no fill for " + unitId);
                    return;
                }
                String host = System.getProperty("mbridge.creative.host", "http://127.0.0.1");
                Campaign campaign = new Campaign("App " + unitId, "About " + unitId, "Install",
                        host + "/" + unitId + ".png");
                listener.onAdLoaded(Collections.singletonList(campaign), 0);
            }
        });
    }

    public void registerView(View view, final Campaign campaign) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAdClick(campaign);
            }
        });
        if (view.isAttachedToWindow()) {
            logImpression();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                logImpression();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void logImpression() {
        if (listener != null)
            listener.onLoggingImpression(0);
    }

    public void release() {
    }
}
