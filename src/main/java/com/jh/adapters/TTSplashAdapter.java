/*
 * Pangle app-open splash adapter that loads without an init step of its own. startRequestAd checks
 * the "appid,pid" config and posts loadSplash to the UI thread, which requests an app-open ad
 * using the base reqOutTime as its timeout. adLoadListener keeps the loaded ad, attaches
 * interactionListener and reports success, while load errors become notifyRequestAdFail.
 * startShowAd shows the kept ad on the UI thread, and interactionListener forwards click, dismiss
 * and show.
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

public class TTSplashAdapter extends BaseSplashAdapter {
    public static final int ADPLAT_ID = 635;
    private PAGAppOpenAd mPAGAppOpenAd;
    private static String TAG = "------TTAd Splash ";

    public TTSplashAdapter(ViewGroup rootView, Context context, ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig,
                           CoreModels.CoreListener coreListener) {
        super(rootView, context, adzConfig, adPlatConfig, coreListener);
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
        // At least two values are needed: "a,b" gives appid "a" and pid "b". "a," splits into one
        // element since trailing empty strings are dropped, and ",b" fails the empty check below.
        String[] params=adIdVals.split(",");
        if(params.length<2){
            return false;
        }

        String appid=params[0];
        String pid =params[1];

        log("appid : " + appid);
        log("pid : " + pid);

        if(TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)){
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadSplash(pid);
            }
        });
        // Returns true once the load is posted; the outcome arrives through adLoadListener.
        return true;
    }

    private void loadSplash(String pid) {
        log("loadSplash : ");
        PAGAppOpenRequest request = new PAGAppOpenRequest();
        log("reqOutTime: " + reqOutTime);
        request.setTimeout(reqOutTime);

        // mPAGAppOpenAd is not reset here, so an ad from an earlier load stays available to
        // startShowAd until a new one arrives.
        PAGAppOpenAd.loadAd(pid, request, adLoadListener);
    }

    PAGAppOpenAdLoadListener adLoadListener = new PAGAppOpenAdLoadListener() {
        @Override
        public void onError(int errCode, String errMsg) {
            // Callbacks that arrive after a timeout, or for a missing or finishing Activity, are
            // ignored without reporting.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onError errCode: " + errCode + " errMsg: " + errMsg);
            notifyRequestAdFail(errMsg);
        }

        @Override
        public void onAdLoaded(PAGAppOpenAd pagAppOpenAd) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoaded ");
            mPAGAppOpenAd = pagAppOpenAd;
            pagAppOpenAd.setAdInteractionListener(interactionListener);

            notifyRequestAdSuccess();
        }
    };


    @Override
    public void startShowAd() {
        log("startShowAd ");

        // Nothing is posted without a loaded ad and a context, and the ad reference is read again
        // when the Runnable runs.
        if(mPAGAppOpenAd!=null && ctx != null){
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPAGAppOpenAd.show((Activity) ctx);
                }
            });
        }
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
            notifyCloseAd();
        }

        @Override
        public void onAdShowed() {
            // A show after a timeout is not reported, while clicks and dismissals are still passed
            // on.
            if (isTimeOut)
                return;
            log("onAdShow");
            notifyShowAd();
        }

    };

}
