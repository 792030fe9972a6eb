/*
 * Loads and shows a full-screen interstitial through the Pangle SDK. startRequestAd reads an app
 * id and a placement id from the config and starts the SDK through PangleSdkManager. Once init
 * succeeds, it loads the ad with loadListener, which keeps the ad in mTTFullVideoAd and sets
 * isloaded. startShowAd attaches interactionListener and shows the ad on the UI thread, and that
 * listener reports click, close and show to the base class.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.jh.utils.LogUtil;

/**
 * @description 穿山甲全屏视频贴片插屏
 */
public class PangleInterstitialAdapter extends BaseInterstitialAdapter {
    /**
     * Static, and rewritten by each log call with the caller's platId, so all instances share
     * whichever prefix was written last.
     */
    private static String TAG = "649------TTAd Full Screen Video Inters ";
    private PAGInterstitialAd mTTFullVideoAd;
    /**
     * Set true only after a non-null ad loads, and reset at each request start and in
     * onFinishClearCache; isLoaded returns it as is.
     */
    private boolean isloaded = false;// 广告加载完成标志

    public PangleInterstitialAdapter(Context context, ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig, AdEventHub.InterCoreListener listener) {
        super(context, adzConfig, adPlatConfig, listener);

    }

    /**
     * 平台ID
     **/
    public static final int ADPLAT_ID = 649;
    public static final int ADPLAT_ID2 = 673;

    public static final boolean IS_VIDEO_INTERS = true;

    private void log(String msg) {
        TAG = adPlatConfig.platId + "------TTAd Full Screen Video Inters ";
        LogUtil.LogDByDebug(TAG + msg);

    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public void onFinishClearCache() {
        isloaded = false;
    }

    @Override
    public void requestTimeOut() {

        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {

        log("广告开始");
        // Reset before the ids are checked, so a rejected or pending request never reports an
        // earlier ad as loaded.
        isloaded = false;
        // Expects "appId,pid"; with fewer than two entries it returns false and no callback
        // follows.
        String[] ids = adPlatConfig.adIdVals.split(",");
        log("ids.length : " + ids.length);

        if (ids.length < 2) {
            return false;
        }

        final String appId = ids[0];
        final String pid = ids[1];
        log("appid : " + appId);
        log("pid : " + pid);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // The load starts only after the SDK init succeeds; an init failure is reported as a
        // request failure carrying the message as text.
        PangleSdkManager.getInstance().initSDK(ctx, appId, new BaseSdkManager.InitCallback() {


                    @Override
                    public void onInitSucceed(Object value) {
                        PAGInterstitialRequest request = new PAGInterstitialRequest();
                        PAGInterstitialAd.loadAd(pid, request, loadListener);
                    }

                    @Override
                    public void onInitFail(Object msg) {
                        notifyRequestAdFail(String.valueOf(msg));
                    }
                });

        return true;
    }

    @Override
    public void startShowAd() {
        log(" ==startShowAd==");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows whatever ad object is held, without checking isloaded.
                if (mTTFullVideoAd != null) {

                    mTTFullVideoAd.setAdInteractionListener(interactionListener);

                    mTTFullVideoAd.show((Activity) ctx);


                }
            }
        });


    }

    PAGInterstitialAdLoadListener loadListener = new PAGInterstitialAdLoadListener() {

        @Override
        public void onError(int code, String message) {
            // Results that come after a timeout, or while the activity is finishing, are dropped
            // without any notification.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            String msg = "paramInt : " + code + " paramString : " + message;
            log(" 请求失败 msg : " + msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onAdLoaded(PAGInterstitialAd adObject) {//请求成功
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            if (adObject == null) {
                log(" ad is null request failed");
                notifyRequestAdFail(" request failed");
                return;
            }


            log(" ==onAdLoaded==  ");
            mTTFullVideoAd = adObject;
            // Success is notified before isloaded is set, so isLoaded still returns false during
            // that notification.
            notifyRequestAdSuccess();
            isloaded = true;

        }
    };

    /**
     * Attached to the ad only at show time, in startShowAd.
     */
    PAGInterstitialAdInteractionListener interactionListener = new PAGInterstitialAdInteractionListener() {
        @Override
        public void onAdClicked() {//广告被点击
            log(" onAdClicked 点击广告");
            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {//广告关闭

            log(" onAdDismissed 关闭广告");
            notifyCloseAd();
        }

        @Override
        public void onAdShowed() {//广告展现

            log(" onAdShowed 展示广告");

            notifyShowAd();


        }
    };

}
