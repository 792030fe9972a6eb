/*
 * Pangle app-open adapter whose load waits for SDK init. startRequestAd checks the app id and
 * placement id, then posts a SplashInitRunnable to the UI thread. That runnable initialises
 * PangleSdkManager, and its SplashInitCallback calls loadSplash on success or notifyRequestAdFail
 * on failure. adLoadListener keeps the loaded ad and attaches interactionListener, which forwards
 * click, dismiss and show to the base notify methods.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.jh.utils.LogUtil;

public class TTHotSplashAdapter extends BaseSplashAdapter {
    public static final int ADPLAT_ID = 635;
    private PAGAppOpenAd mPAGAppOpenAd = null;
    private static String TAG = "------TTAd HotSplash ";

    public TTHotSplashAdapter(ViewGroup rootView, Context ctx, ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig,
                              CoreModels.CoreListener coreListener) {

        super(rootView, ctx, adzConfig, adPlatConfig, coreListener);
    }

    @Override
    public boolean isLoaded() {
        // A non-null ad means loaded. loadSplash clears it first, so an old ad never counts for a
        // new request.
        return mPAGAppOpenAd != null;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }


    @Override
    public boolean startRequestAd() {
        log("广告开始");

        String adIdVals = adPlatConfig.adIdVals;
        // adIdVals needs "appid,pid". ",p" splits into an empty app id and fails the check below,
        // and "a," splits into one element because trailing empty strings are dropped.
        String[] params = adIdVals.split(",");
        if (params.length < 2) {
            return false;
        }

        String appid = params[0];
        String pid = params[1];

        log("appid : " + appid);
        log("pid : " + pid);

        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new SplashInitRunnable(this, appid, pid));

        return true;
    }

    /**
     * Package-private so SplashInitCallback can call it after init. request.setTimeout gets the
     * base reqOutTime.
     */
    final void loadSplash(String pid) {
        log("loadSplash : ");
        PAGAppOpenRequest request = new PAGAppOpenRequest();
        log("reqOutTime: " + reqOutTime);
        request.setTimeout(reqOutTime);
        mPAGAppOpenAd = null;
        PAGAppOpenAd.loadAd(pid, request, adLoadListener);
    }

    PAGAppOpenAdLoadListener adLoadListener = new PAGAppOpenAdLoadListener() {
        @Override
        public void onError(int errCode, String errMsg) {
            // Results that arrive after a timeout, or once the Activity is gone or finishing, are
            // dropped without being reported.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onError errCode: " + errCode + " errMsg: " + errMsg);
            notifyRequestAdFail(errMsg);
            mPAGAppOpenAd = null;
        }

        @Override
        public void onAdLoaded(PAGAppOpenAd pagAppOpenAd) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoaded ");
            mPAGAppOpenAd = pagAppOpenAd;
            mPAGAppOpenAd.setAdInteractionListener(interactionListener);

            notifyRequestAdSuccess();
        }
    };


    @Override
    public void startShowAd() {
        log("startShowAd ");

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isLoaded guards the show, so a startShowAd call before onAdLoaded does nothing.
                if (isLoaded()) {
                    mPAGAppOpenAd.show((Activity) ctx);
                }
            }
        });
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    PAGAppOpenAdInteractionListener interactionListener = new PAGAppOpenAdInteractionListener() {
        @Override
        public void onAdClicked() {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {
            log("onAdDismissed");
            // Dismissal is reported even after a timeout, unlike the show below.
            notifyCloseAd();
        }

        @Override
        public void onAdShowed() {
            // A show that happens after the request timed out is not reported.
            if (isTimeOut)
                return;
            log("onAdShow");
            notifyShowAd();
        }
    };

}
