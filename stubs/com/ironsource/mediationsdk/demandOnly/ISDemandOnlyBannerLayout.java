// Stand-in for the ironSource SDK's ISDemandOnlyBannerLayout: the layout a demand-only banner loads
// into. A load is answered on the main looper: for a non-empty instance id that does not start with
// "fail" a plain View goes into the layout and loaded, then shown, are reported; any other id fails
// with code 509 (no fill). Clicking the banner reports clicked, then the app being left.
package com.ironsource.mediationsdk.demandOnly;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class ISDemandOnlyBannerLayout extends FrameLayout {
    private ISDemandOnlyBannerListener listener;

    public ISDemandOnlyBannerLayout(Activity activity) {
        super(activity);
    }

    public void setBannerDemandOnlyListener(ISDemandOnlyBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Called by IronSource.loadISDemandOnlyBanner.
     */
    public void load(final String instanceId) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                if (TextUtils.isEmpty(instanceId) || instanceId.startsWith("fail")) {
                    listener.onBannerAdLoadFailed(instanceId, new IronSourceError(509, "No fill"));
                    return;
                }
                View ad = new View(getContext());
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null)
                            return;
                        listener.onBannerAdClicked(instanceId);
                        listener.onBannerAdLeftApplication(instanceId);
                    }
                });
                addView(ad);
                listener.onBannerAdLoaded(instanceId);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null)
                            listener.onBannerAdShown(instanceId);
                    }
                });
            }
        });
    }
}
