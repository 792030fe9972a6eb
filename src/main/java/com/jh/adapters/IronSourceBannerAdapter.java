/*
 * Requests a demand-only IronSource banner. startRequestAd needs an app key and an instance id in
 * adIdVals; while the manager is not initialized it starts initialization and returns false. Once
 * the SDK is ready it destroys the banner instance that IronSourceManager last recorded, records
 * the new one, and posts load() to the UI thread. load creates a BANNER-size layout, attaches
 * bannerListener and adds the layout to the view hierarchy before loading. The listener turns SDK
 * callbacks into base-class notifications and drops load results after a timeout or when the
 * activity is finishing.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.jh.utils.LogUtil;

/**
 * ironsource横幅广告
 */
public class IronSourceBannerAdapter extends BannerAdapterBase {
    public static final int ADPLAT_ID = 647;
    /**
     * First adIdVals value, passed to the SDK initialization.
     */
    private String appKey;

    /**
     * Created by load and released by onFinishClearCache.
     */
    ISDemandOnlyBannerLayout ironSourceBanner;
    /**
     * Second adIdVals value, used to load and track the demand-only banner.
     */
    private String mInstanceID;
    private static final String INSTANCE_ID = "instance_id";

    /**
     * @param viewGroup       the view group    视图布局父视图
     * @param context         the context       上下文
     * @param adzConfig       the ad params     广告参数
     * @param adPlatConfig    the listener     监听器
     */
    public IronSourceBannerAdapter(ViewGroup viewGroup, Context context,
                                   ConfigModels.AdzConfig adzConfig,
                                   ConfigModels.AdPlatConfig adPlatConfig,
                                   AdEventHub.AdEventListener adEventListener) {
        super(viewGroup, context, adzConfig, adPlatConfig, adEventListener);

    }

    @Override
    public boolean startRequestAd() {

        String adIdvals = adPlatConfig.adIdVals;
        // At least two values are required and extra values are ignored, e.g. "key,inst" gives
        // appKey "key" and mInstanceID "inst".
        String[] split = adIdvals.split(",");
        if (split.length < 2) {
            return false;
        } else {
            appKey = split[0];
            mInstanceID = split[1];
        }
        log("广告开始 pid : " + mInstanceID + ", appKey : " + appKey);
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(mInstanceID)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        if (!IronSourceManager.getInstance().isInit()) {
            IronSourceManager.getInstance().initSDK(ctx, appKey, null);
            return false;
        } else {

            // The manager keeps a single banner instance id shared across adapter objects, so the
            // previous banner is destroyed before this one is recorded.
            String bannerInstanceId = IronSourceManager.getInstance().getBannerInstanceId();
            if (bannerInstanceId != null) {
                IronSource.destroyISDemandOnlyBanner(bannerInstanceId);
            }
            IronSourceManager.getInstance().setBannerInstanceId(mInstanceID);

            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            });
            return true;
        }

    }

    private void load() {
        // Runs on the UI thread; the layout is added to the view before loading starts.
        ironSourceBanner = IronSource.createBannerForDemandOnly((Activity) ctx, ISBannerSize.BANNER);

        ironSourceBanner.setBannerDemandOnlyListener(bannerListener);
        addAdView(ironSourceBanner);

        if (ironSourceBanner != null) {
            log("开始加载");
            IronSource.loadISDemandOnlyBanner((Activity) ctx, ironSourceBanner, mInstanceID);
        }
    }

    ISDemandOnlyBannerListener bannerListener = new ISDemandOnlyBannerListener() {
        @Override
        public void onBannerAdLoaded(String instanceId) {
            // Load results are ignored after a timeout or once the activity is finishing.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            // Logs the adapter's own instance id, not the callback argument.
            log("instanceId :" + mInstanceID);
            notifyRequestAdSuccess();
        }

        @Override
        public void onBannerAdLoadFailed(String instanceId, IronSourceError error) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            String tips = "onBannerAdLoadFailed:" + instanceId + " error:" + error.getErrorMessage() + " ErrorCode：" + error.getErrorCode();
            log(tips);
            notifyRequestAdFail(tips);
        }

        @Override
        public void onBannerAdClicked(String instanceId) {
            log("onBannerAdClicked :" + instanceId);
            // Every click is forwarded; unlike impressions, clicks are not filtered by timeout.
            notifyClickAd();
        }

        @Override
        public void onBannerAdShown(String instanceId) {

            log("onBannerAdShown :" + instanceId);
            // The impression is always logged but is notified only while the request has not timed
            // out and the activity is alive.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            notifyShowAd();
        }

        @Override
        public void onBannerAdLeftApplication(String instanceId) {
            log("onBannerAdLeftApplication :" + instanceId);
        }
    };

    @Override
    public void onPause() {
        // Forwards lifecycle to the SDK as a whole, not to this banner only.
        IronSource.onPause((Activity) ctx);

    }

    @Override
    public void onResume() {
        IronSource.onResume((Activity) ctx);

    }

    @Override
    public void onFinishClearCache() {
        // The layout is removed from rootView, emptied and detached from its listener before the
        // reference is dropped.
        if (bannerListener != null) {
            bannerListener = null;
        }
        if (ironSourceBanner != null) {
            if (rootView != null) {
                rootView.removeView(ironSourceBanner);
            }
            ironSourceBanner.removeAllViews();
            ironSourceBanner.setBannerDemandOnlyListener(null);
            ironSourceBanner = null;
        }
    }

    private void log(String log) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Ironsource  Banner " + log);
    }
}
