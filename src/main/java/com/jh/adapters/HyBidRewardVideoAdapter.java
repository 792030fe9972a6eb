/*
 * Loads and shows a HyBid rewarded video. startRequestAd parses "appid,zoneId" from config; if the
 * SDK is not ready it starts init and fails the request, otherwise it creates a HyBidRewardedAd
 * bound to rewardedListener and loads it. The listener reports load success, with a price derived
 * from bid points when bidding, plus failure, reward, click, open and close. startShowAd shows the
 * ad on the UI thread only when it is ready, and onFinishClearCache destroys it on the UI thread.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd;

import com.jh.utils.LogUtil;

public class HyBidRewardVideoAdapter extends BaseRewardAdapter {

    public final static int ADPLAT_ID = 814;
    public static final int ADPLAT_C2S_ID = 851;
    /**
     * Replaced on each successful startRequestAd; destroyed and set to null on the UI thread by
     * onFinishClearCache.
     */
    private HyBidRewardedAd mRewarded;
    public double ecpm = 0;

    public HyBidRewardVideoAdapter(Context context, ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig, AdEventHub.RewardCallbacks rewardCallbacks) {
        super(context, adzConfig, adPlatConfig, rewardCallbacks);
    }

    private void log(String msg) {

        String tag = adPlatConfig.platId + "------Hybid video ";

        // The tag is chosen on each call, so it follows isBidding at the moment of logging.
        if (isBidding()) {
            tag = adPlatConfig.platId + "------Hybid C2S video ";
        }
        LogUtil.LogDByDebug(tag + msg);
    }

    /**
     * 视频广告是否加载
     */
    @Override
    public boolean isLoaded() {

        // True only while an ad object exists and the SDK reports it ready; false before any
        // request and after cleanup.
        if (mRewarded != null && mRewarded.isReady()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 担当开启运行超时，结果会执行这里，如果需要做超时，处理逻辑，重写
     */
    public void requestTimeOut() {

        log(" requestTimeOut");
        // Timeout handling is handed to the base class's finish().
        finish();
    }

    /**
     * 广告数据缓存清除
     */
    public void onFinishClearCache() {

        log(" onFinishClearCache");

        // No Activity to post to, so there is nothing to clean up on the UI thread.
        if (ctx == null) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mRewarded != null) {
                    mRewarded.destroy();
                    mRewarded = null;
                }
            }
        });
    }

    /**
     * 开始远程请求广告
     */
    public boolean startRequestAd() {

        log("广告开始");
        String adIdVals = adPlatConfig.adIdVals;
        String appid;
        String zoneId;

        String[] ids = adIdVals.split(",");

        // Needs at least "appid,zoneId"; any extra parts are ignored.
        if (ids.length < 2) {

            return false;
        }
        appid = ids[0];
        zoneId = ids[1];

        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(zoneId)) {

            return false;
        }

        log("zoneId : " + zoneId);

        // If the SDK is not initialised, init starts without a callback and this request returns
        // false, so a later request is needed.
        if (!HyBidSdkManager.getInstance().isInit()) {
            HyBidSdkManager.getInstance().initSDK(ctx, appid, null);
            return false;
        }

        log("start request");
        // A new ad object is created for each request and receives all listener callbacks below.
        mRewarded = new HyBidRewardedAd(ctx, zoneId, rewardedListener);
        mRewarded.load();

        return true;
    }

    HyBidRewardedAd.Listener rewardedListener = new HyBidRewardedAd.Listener() {
        @Override
        public void onRewardedLoaded() {

            log(" onRewardedLoaded");

            if (isBidding()) {

                double price = 0;
                // Bid points are divided by 1,000,000, e.g. 2,500,000 points gives price 2.5; zero
                // or negative points leave the price at 0.
                final Integer bidPoints = mRewarded.getBidPoints();
                if (bidPoints > 0) {
                    price = ((double) bidPoints) / 1000000;
                    log("hybid auction success price " + price);
                }

                notifyRequestAdSuccess(price);
            } else {

                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onRewardedLoadFailed(Throwable throwable) {

            log(" onRewardedLoadFailed" + throwable.getMessage());
            notifyRequestAdFail(" onRewardedLoadFailed");
        }

        @Override
        public void onReward() {

            // The single onReward callback reports the reward first and then completion.
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }

        @Override
        public void onRewardedClick() {

            log(" onRewardedClick");
            notifyClickAd();
        }

        @Override
        public void onRewardedOpened() {

            log(" onRewardedOpened");
            notifyVideoStarted();
        }

        @Override
        public void onRewardedClosed() {

            log(" onRewardedClosed");
            notifyCloseVideoAd();
        }

    };

    public void startShowAd() {

        log(" showAd ");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Readiness is rechecked on the UI thread, because onFinishClearCache may have
                // destroyed and nulled the ad in between.
                if (mRewarded != null && mRewarded.isReady()) {

                    mRewarded.show();
                }
            }
        });
    }

    /**
     * 父类ctx的回调方法
     */
    public void onPause() {

    }

    /**
     * 父类ctx的回调方法
     */
    public void onResume() {

    }

}
