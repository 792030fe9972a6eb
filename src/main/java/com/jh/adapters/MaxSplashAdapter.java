/*
 * Runs splash ads through the shared MaxAdsManager singleton, which owns the actual load and
 * display. startRequestAd takes the ad unit id from config, and loadAd registers this adapter's
 * listeners and timeout on the singleton before starting the load. When an ad loads, its network
 * name decides which platform id the request is reported under: the exchange uses the fixed id
 * 805, plain AppLovin uses the configured id, and other networks switch reporting off. The revenue
 * listener reports each paid impression as a purchase and sends the price either through this
 * adapter or through MaxReportManager, again chosen by network name. adPlatConfig.platId is
 * rewritten by the load callbacks, so the original value is cached in platId on the first request.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.common.common.utils.NumberFormatUtil;
import com.google.ads.MaxReportManager;
import com.jh.utils.LogUtil;
import com.jh.utils.PurchaseReporter;

public class MaxSplashAdapter extends BaseSplashAdapter {


    private static final String NETWORK_NAME = "AppLovin";
    private static final String NETWORK_NAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    public static final int ADPLAT_ID = 760;
    private String mPid;
    private static final String TAG = "------Max Splash ";
    /**
     * Original configured platform id, cached once because the load callbacks overwrite
     * adPlatConfig.platId and need this value to restore it.
     */
    private int platId = 0;
    /**
     * Network name of the last loaded ad, empty when MAX gives none; it picks the reporting path
     * for both load events and revenue.
     */
    private String mSplashLoadName;

    public MaxSplashAdapter(ViewGroup viewGroup, Context context, ConfigModels.AdzConfig adzConfig,
                            ConfigModels.AdPlatConfig adPlatConfig, CoreModels.CoreListener splashCoreListener
    ) {
        super(viewGroup, context, adzConfig, adPlatConfig, splashCoreListener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // The singleton is told as well, because it runs the load this adapter started.
        MaxAdsManager.getInstance().setLoadTimeOut();
    }

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Only the first comma-separated value is used as the ad unit id; an empty one rejects the
        // request.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 1) {
            return false;
        }
        mPid = adIds[0];
        // Cached only while still 0, so later requests keep the configured id even after a load
        // changed adPlatConfig.platId to 805.
        if (platId == 0) {
            platId = adPlatConfig.platId;
        }
        log("广告开始 pid : " + mPid);
        log("广告开始 platId : " + platId);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        loadAd();
        return true;
    }

    @Override
    public void startShowAd() {
        MaxAdsManager.getInstance().showSplash();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    private void loadAd() {
        // Listeners and timeout go onto the singleton before loadSplash, so the callbacks from
        // this load reach this adapter.
        MaxAdsManager.getInstance().initSplash(ctx);
        MaxAdsManager.getInstance().setAdListener(splashListener);
        MaxAdsManager.getInstance().setRevenueListener(revenueListener);
        // skipOutTime is cast to int, so any fractional part is dropped.
        MaxAdsManager.getInstance().setRequestOutTime((int) adzConfig.skipOutTime);
        MaxAdsManager.getInstance().loadSplash(mPid);


    }

    MaxAdsManager.MaxAdListener splashListener = new MaxAdsManager.MaxAdListener() {
        @Override
        public void onAdLoaded(final MaxAd ad) {

            log("onAdLoaded ");
            // Callbacks that arrive after a timeout or once the Activity is finishing are ignored.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            // A null name becomes "" because a switch on a null String would throw; "" then falls
            // to the default branch.
            if (ad.getNetworkName() != null) {
                mSplashLoadName = ad.getNetworkName();
            } else {
                mSplashLoadName = "";
            }

            log("mSplashLoadName: " + mSplashLoadName);

            // For exchange and AppLovin fills the request is reported under the chosen id; for any
            // other network canReportData is false and nothing is reported here.
            switch (mSplashLoadName) {
                case NETWORK_NAME_EXCHANGE:
                    canReportData = true;
                    adPlatConfig.platId = 805;
                    reportRequestAd();
                    reportRequest();
                    break;
                case NETWORK_NAME:
                    canReportData = true;
                    adPlatConfig.platId = platId;
                    reportRequestAd();
                    reportRequest();
                    break;
                default:
                    canReportData = false;
                    break;

            }

            // The optional request callback hears of the success before the base class is
            // notified.
            if (mReaAdListener != null) {
                mReaAdListener.ReqCallBack(true);
            }
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdLoadFailed(final String adUnitId, final int errorCode, final String errorMessage) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoadFailed: " + mSplashLoadName + " errorCode: " + errorCode + " errorMsg: " + errorMessage);
            // Failures always report under the cached id, undoing any 805 left by an earlier
            // exchange load.
            adPlatConfig.platId = platId;
            reportRequestAd();
            notifyRequestAdFail(errorMessage);
        }

        @Override
        public void onAdDisplayed(final MaxAd ad) {
            log("onAdDisplayed: " + mSplashLoadName);
            notifyShowAd();
        }

        @Override
        public void onAdHidden(final MaxAd ad) {
            log("onAdHidden: " + mSplashLoadName);
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(final MaxAd ad) {
            log("onAdClicked: " + mSplashLoadName);
            notifyClickAd();
        }

        @Override
        public void onAdDisplayFailed(final MaxAd ad, final int errorCode, final String errorMessage) {
            log("onAdDisplayFailed: " + mSplashLoadName + " errorCode: " + errorCode + " errorMsg: " + errorMessage);
            notifyShowAdError(errorCode, errorMessage);
        }
    };

    MaxAdsManager.MaxRevenueListener revenueListener = new MaxAdsManager.MaxRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd maxAd) {
            // Missing, zero or negative revenue is not reported.
            if (maxAd == null || maxAd.getRevenue() <= 0) {
                return;
            }
            // The purchase is tagged with the fixed ADPLAT_ID rather than the per-load platform
            // id, plus the network that served it.
            PurchaseReporter.PurchaseInfo purchaseInfo = new PurchaseReporter.PurchaseInfo(maxAd.getRevenue(), ADPLAT_ID, adzConfig.adzCode, mSplashLoadName);
            purchaseInfo.setPrecisionTypeStr(maxAd.getRevenuePrecision());
            PurchaseReporter.getInstance().reportMaxAppPurchase(purchaseInfo);

            // Revenue is scaled by one million before formatting, so 0.0025 becomes "2500".
            final String price = NumberFormatUtil.format(maxAd.getRevenue() * 1000000);

            // Other networks report their price through MaxReportManager instead.
            if (TextUtils.equals(mSplashLoadName, NETWORK_NAME) || TextUtils.equals(mSplashLoadName, NETWORK_NAME_EXCHANGE)) {
                reportAdvPrice(price, 1);
            } else {
                // The pid for other networks comes from ReportPidUtil, built from the ad itself.
                String pId = ReportPidUtil.getReportPid(maxAd, 3);
                MaxReportManager.getInstance().reportPrice(pId, price);
            }

        }
    };
}
