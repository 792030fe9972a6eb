/*
 * Renders a Mintegral native ad as a banner. startRequestAd reads "appId,appKey,unitId"; if the
 * SDK is not ready it starts init and fails, otherwise loadBannerAd creates an MBNativeHandler on
 * the UI thread for one ad and loads it. mNativeAdListener takes the first campaign, requires an
 * app name and image URL, builds a NativeBannerView from its title, description, call to action
 * and ad choice view, and renders it; on render success the view is registered with the handler
 * and added. The base class's isTimeOut flag is checked during loading, so results arriving after
 * a timeout are dropped.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jh.utils.LogUtil;
import com.jh.view.NativeBannerView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

/**
 * 聚合自渲染Banner
 */
public class MintegralNativeBannerAdapter extends BannerAdapterBase {

    public final static int ADPLAT_ID = 821;

    private static final String TAG = "------Mintegral Native Banner ";

    /**
     * Positions within the comma-separated adIdVals: appId at 0, appKey at 1, unitId at 2; SIZE is
     * the minimum number of parts.
     */
    private static final int ONLINE_CONFIG_APPID = 0;
    private static final int ONLINE_CONFIG_SIZE = 3;
    private static final int ONLINE_CONFIG_APPKEY = 1;
    private static final int ONLINE_CONFIG_UNITID = 2;
    /**
     * Built for each usable campaign; requestTimeOut tells it about the timeout if it exists.
     */
    private NativeBannerView mNativeBannerView;
    /**
     * Created on the UI thread in loadBannerAd; a render that finishes after onFinishClearCache
     * finds it null and the view is not added.
     */
    private MBNativeHandler mMBNativeHandler;

    public MintegralNativeBannerAdapter(ViewGroup rootView, Context context, ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig, AdEventHub.AdEventListener adEventListener) {
        super(rootView, context, adzConfig, adPlatConfig, adEventListener);
    }

    private void log(String msg) {

        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    /**
     * 广告数据缓存清除
     */
    public void onFinishClearCache() {

        if (mNativeAdListener != null) {
            mNativeAdListener = null;
        }

        if (mMBNativeHandler != null) {
            // The handler is released and its listener detached before the reference is dropped.
            mMBNativeHandler.release();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
        }
    }

    /**
     * 广告横幅刷新活动
     */
    public void onResume() {

    }

    /**
     * 广告横幅暂停活动
     */
    public void onPause() {

    }

    /**
     * 广告加载超时的时候 ，通过这里告诉该这个adapter 请求已经超时failed了。 如果自身有计时器的机制，可在接受该方法时，将计时器停止，避免自身的failed 回调广告平台
     */
    public void requestTimeOut() {

        log(" requestTimeOut 请求超时");
        // Only the view is told about the timeout here; the load callbacks check isTimeOut
        // instead.
        if (mNativeBannerView != null) {
            mNativeBannerView.setTimeOut();
        }
    }

    /**
     * 开始远程请求广告
     */
    public boolean startRequestAd() {

        log(" 广告开始");
        String adIdVals = adPlatConfig.adIdVals;
        String appId;
        String appKey;
        String unitId;

        String[] ids = adIdVals.split(",");

        // Fewer than three parts fails the request, e.g. "a,b" has only two.
        if (ids.length < ONLINE_CONFIG_SIZE) {
            return false;
        }

        appId = ids[ONLINE_CONFIG_APPID];
        appKey = ids[ONLINE_CONFIG_APPKEY];
        unitId = ids[ONLINE_CONFIG_UNITID];

        log(" unitid: " + unitId);

        // Only appId and unitId are checked for emptiness, plus the Activity state; appKey is not
        // checked.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        if (!MintegralInitManager.getInstance().isInit()) {

            // Init receives the whole adIdVals string rather than the split parts; this request
            // fails, and a later one must retry.
            MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return false;
        }

        loadBannerAd(unitId);

        return true;
    }

    private void loadBannerAd(final String unitId) {

        log("loadBannerAd");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The properties ask for a single ad with video allowed; the first argument is
                // passed empty.
                Map<String, Object> properties = MBNativeHandler.getNativeProperties("", unitId);
                properties.put("ad_num", 1);
                properties.put("videoSupport", true);
                mMBNativeHandler = new MBNativeHandler(properties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);
                mMBNativeHandler.load();

            }
        });

    }

    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onAdLoaded(List<Campaign> campaigns, int template) {

            log("onAdLoaded");

            // Results that arrive after a timeout are ignored.
            if (isTimeOut) {
                return;
            }

            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            // Stays false unless a campaign reaches the render step; every other path falls
            // through to the generic failure below.
            boolean isLoaded = false;

            if (campaigns != null && !campaigns.isEmpty()) {

                final Campaign campaign = campaigns.get(0);
                // A campaign without an app name ends in the generic failure; one with a name but
                // no image URL fails with its own message and returns early.
                if (campaign != null && !TextUtils.isEmpty(campaign.getAppName())) {

                    if (TextUtils.isEmpty(campaign.getImageUrl())) {

                        notifyRequestAdFail("url is null");
                        return;
                    } else {

                        String appName = campaign.getAppName();
                        String description = campaign.getAppDesc();
                        // Default button text, used when the campaign gives no call to action.
                        String callToAction = "look over now";
                        if (campaign.getAdCall() != null) {
                            callToAction = campaign.getAdCall();
                        }
                        MBAdChoice adChoice = new MBAdChoice(ctx);
                        adChoice.setCampaign(campaign);

                        // Rechecked just before the view is built, so a timeout or a finishing
                        // Activity still stops it at this point.
                        if (isTimeOut) {
                            return;
                        }

                        if (ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }

                        NativeBannerView.NativeBannerBuilder nativeBannerBuilder = new NativeBannerView.NativeBannerBuilder();
                        mNativeBannerView = nativeBannerBuilder
                                .setRenderType(0)
                                .setNativeAdLayout(new RelativeLayout(ctx))
                                .setTitle(appName)
                                .setMediaUrl(campaign.getImageUrl())
                                .setDesc(description)
                                .setCtaText(callToAction)
                                .setAdOptionsView(adChoice).build(ctx);

                        mNativeBannerView.render(new NativeBannerView.NativeRenderListener() {
                            @Override
                            public void onRenderSuccess(NativeBannerView nativeBannerView) {

                                log("onRenderSuccess");
                                // Success is reported before the view is registered; if the
                                // handler was already released, the view is not added.
                                notifyRequestAdSuccess();

                                if (mMBNativeHandler != null) {
                                    mMBNativeHandler.registerView(nativeBannerView, campaign);
                                    addAdView(nativeBannerView);
                                }
                            }

                            @Override
                            public void onRenderFail(String errorMsg) {

                                log("onRenderFail: " + errorMsg);
                                notifyRequestAdFail("onRenderFail");
                            }
                        });

                        // Marks that rendering has started; render failures are reported by
                        // onRenderFail, not by the generic failure below.
                        isLoaded = true;
                    }
                }
            }

            if (!isLoaded) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
            }
        }

        @Override
        public void onAdLoadError(String error) {

            log("onAdLoadError: " + error);

            // Errors after a timeout or with no live Activity are dropped without notifying.
            if (isTimeOut) {
                return;
            }

            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            notifyRequestAdFail("onAdLoadError");
        }

        @Override
        public void onAdClick(Campaign campaign) {

            log("onAdClick");
            notifyClickAd();
        }

        @Override
        public void onAdFramesLoaded(List<Frame> frames) {
            log("onAdFramesLoaded");
        }

        @Override
        public void onLoggingImpression(int adSourceType) {

            log("onLoggingImpression");
            // The show is counted when the SDK logs the impression.
            notifyShowAd();
        }
    };
}
