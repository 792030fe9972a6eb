/*
 * Loads and shows a Pubmatic interstitial. startRequestAd checks the comma-separated config and
 * asks PubmaticManager to initialize, passing an InitCallback that carries the three ids. On
 * success the callback posts LoadInterstitialRunnable to the UI thread, which parses the profile
 * id, creates the PubmaticInterstitialAd, wires in the adapter's listener and starts the load.
 * Until that runs, interstitial is null and isLoaded returns false. The listener maps ad events to
 * base notifications, dropping load results after a timeout or once the activity is finishing.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jh.utils.LogUtil;
import com.pubmatic.sdk.common.kbN_2;

import pubmatic.PubmaticInterstitialAd;

/**
 *  Pubmatic 插屏广告适配
 */
public class PubmaticInterstitialAdapter extends BaseInterstitialAdapter {

    public static final int ADPLAT_ID = 116;
    /**
     * Assigned only by LoadInterstitialRunnable; package-private so the nested static class can
     * set it.
     */
    PubmaticInterstitialAd interstitial;

    public PubmaticInterstitialAdapter(Context context, ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig, AdEventHub.InterCoreListener interstitialAdListener) {
        super(context, adzConfig, adPlatConfig, interstitialAdListener);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");

        String adIdvals = adPlatConfig.adIdVals;
        String[] split = adIdvals.split(",");
        // Expects three values in order: app id, numeric profile id, unit id, for example "a,123,u".
        // Only the first two are checked for being empty.
        if (split.length < 3) {
            return false;
        }
        String appId = split[0];
        String profileId = split[1];
        String unitId = split[2];
        log(" appid : " + appId);
        log(" mPid : " + profileId);
        log(" unitId : " + unitId);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(profileId)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // profileId must pass PubmaticManager.isNumeric. Later it is parsed with Integer.parseInt in
        // LoadInterstitialRunnable.
        if (!PubmaticManager.isNumeric(profileId)) {
            return false;
        }
        // Returning true only means initialization was requested; the ad is created and loaded
        // later from InitCallback.onInitSucceed.
        PubmaticManager.getInstance().initSDK(ctx, "", new InitCallback(this, profileId, appId, unitId));

        return true;
    }

    @Override
    public void requestTimeOut() {

    }

    /**
     * Package-private so the nested runnable can log through the adapter.
     */
    final void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Pubmatic Interstitial " + msg);
    }

    @Override
    public boolean isLoaded() {
        return interstitial != null && (interstitial.isReady());
    }

    @Override
    public void startShowAd() {
        log("startShowAd");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread; if the ad is not ready, nothing is
                // shown and nothing is notified.
                if (interstitial != null) {
                    if (interstitial.isReady()) {
                        interstitial.show();

                    }
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Cleanup is skipped when the activity is already finishing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitial != null) {
                    interstitial.destroy();
                }
            }
        });
    }

    /**
     * 广告回调
     */
    PubmaticInterstitialAd.PubmaticInterstitialAdListener listener = new PubmaticInterstitialAd.PubmaticInterstitialAdListener() {
        @Override
        public void onAdClicked(@NonNull PubmaticInterstitialAd pubmaticInterstitialAd) {

            log(" onAdClicked ");
            notifyClickAd();

        }

        @Override
        public void onAdClosed(@NonNull PubmaticInterstitialAd pubmaticInterstitialAd) {

            log(" onAdClosed ");
            notifyCloseAd();
        }

        @Override
        public void onAdExpired(@NonNull PubmaticInterstitialAd pubmaticInterstitialAd) {

            // Expiry is only logged; nothing is notified.
            log(" onAdExpired ");
        }

        @Override
        public void onAdFailedToLoad(@NonNull PubmaticInterstitialAd pubmaticInterstitialAd, @NonNull kbN_2 error) {
            // Only load failures are filtered by timeout; show failures below are always
            // forwarded.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            if (error == null) return;
            String errorStr = " onAdFailedToLoad 请求失败 " + " msg:" + error.GG() + " code:" + error.kbN();
            log(errorStr);
            notifyRequestAdFail(errorStr);
        }

        @Override
        public void onAdFailedToShow(@NonNull PubmaticInterstitialAd pubmaticInterstitialAd, @NonNull kbN_2 error) {

            if (error == null) return;
            String errorStr = " onAdFailedToShow 请求失败 " + " msg:" + error.GG() + " code:" + error.kbN();
            log(errorStr);
            // Reported as a show error rather than a request failure, because the ad had already
            // loaded.
            notifyShowAdError(error.kbN(), error.GG());
        }

        @Override
        public void onAdOpened(@NonNull PubmaticInterstitialAd pubmaticInterstitialAd) {

            log(" onAdOpened ");
            notifyShowAd();
        }

        @Override
        public void onAdReceived(@NonNull PubmaticInterstitialAd pubmaticInterstitialAd) {

            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdReceived");
            notifyRequestAdSuccess();

        }

        @Override
        public void onAppLeaving(@NonNull PubmaticInterstitialAd pubmaticInterstitialAd) {

            log(" onAppLeaving ");
        }

    };

    /**
     * Static nested callback that holds an explicit adapter reference plus the ids checked in
     * startRequestAd, for use once initialization completes.
     */
    static class InitCallback implements BaseSdkManager.InitCallback {

        private final PubmaticInterstitialAdapter adapter;
        private final String profileId;
        private final String appId;
        private final String unitId;

        InitCallback(PubmaticInterstitialAdapter adapter, String profileId, String appId, String unitId) {
            this.adapter = adapter;
            this.profileId = profileId;
            this.appId = appId;
            this.unitId = unitId;
        }

        /**
         * Moves ad creation onto the UI thread, since the init callback may arrive on another
         * thread.
         */
        @Override
        public void onInitSucceed(Object initObject) {
            ((Activity) adapter.ctx).runOnUiThread(new LoadInterstitialRunnable(this));
        }

        @Override
        public void onInitFail(Object initObject) {

        }

        /**
         * Builds and loads the interstitial from the ids held by the callback, writing the result
         * into the adapter's interstitial field.
         */
        static class LoadInterstitialRunnable implements Runnable {

            private final InitCallback initCallback;

            LoadInterstitialRunnable(InitCallback initCallback) {
                this.initCallback = initCallback;
            }

            @Override
            public void run() {

                // Defaults to 0 for an empty id; otherwise the id is parsed, e.g. "123" gives 123.
                int profileIdInt = 0;
                if (!TextUtils.isEmpty(initCallback.profileId)) {
                    profileIdInt = Integer.parseInt(initCallback.profileId);
                }
                initCallback.adapter.log(" profileid : " + profileIdInt);
                initCallback.adapter.interstitial = new PubmaticInterstitialAd(initCallback.adapter.ctx, initCallback.appId, profileIdInt, initCallback.unitId);

                // The listener is set before loadAd so that load callbacks are received.
                initCallback.adapter.interstitial.setListener(initCallback.adapter.listener);
                initCallback.adapter.interstitial.loadAd();
            }
        }
    }
}
