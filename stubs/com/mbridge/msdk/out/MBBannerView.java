// Stand-in for the Mintegral (MBridge) SDK's MBBannerView. A load answers on the main looper: loaded
// for a non-empty unit id, failed for one that starts with "fail". A loaded banner logs its impression
// when it is on a window, reports a click when it is clicked and reports itself closed when it leaves
// the window.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class MBBannerView extends View {
    private MBridgeIds ids;
    private BannerAdListener listener;
    private boolean loaded;
    private boolean shown;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                String unitId = ids.getUnitId();
                if (unitId == null || unitId.isEmpty() || unitId.startsWith("fail")) {
                    listener.onLoadFailed(ids, "no fill for " + unitId);
                } else {
                    loaded = true;
                    listener.onLoadSuccessed(ids);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && !shown && listener != null) {
            shown = true;
            listener.onLogImpression(ids);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shown && listener != null)
            listener.onCloseBanner(ids);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (loaded && listener != null)
            listener.onClick(ids);
        return handled;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        Log.d("MBridgeSDK", "MBBannerView release " + ids);
        listener = null;
    }
}
