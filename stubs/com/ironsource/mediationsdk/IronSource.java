// Stand-in for the ironSource SDK's IronSource: demand-only init (it succeeds, answered on the main
// looper) and banners. What it is told goes to the log under "IronSource".
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.sdk.InitializationListener;

public class IronSource {
    private static final String TAG = "IronSource";

    public static void initISDemandOnly(Context context, String appKey, final InitializationListener listener) {
        Log.d(TAG, "initISDemandOnly " + appKey);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete();
            }
        });
    }

    public static ISDemandOnlyBannerLayout createBannerForDemandOnly(Activity activity, ISBannerSize size) {
        return new ISDemandOnlyBannerLayout(activity);
    }

    public static void loadISDemandOnlyBanner(Activity activity, ISDemandOnlyBannerLayout banner, String instanceId) {
        banner.load(instanceId);
    }

    /**
     * This only logs the id, unlike ironSource, which destroys that instance's banner.
     */
    public static void destroyISDemandOnlyBanner(String instanceId) {
        Log.d(TAG, "destroyISDemandOnlyBanner " + instanceId);
    }

    /**
     * Both lifecycle calls do nothing here, unlike ironSource, which is told of the activity's
     * pause and resume through them.
     */
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
