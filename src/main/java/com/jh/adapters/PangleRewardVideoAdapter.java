/*
 * Loads and plays a Pangle rewarded video behind the base reward adapter. startRequestAd reads an
 * app id and a placement id, starts the SDK through PangleSdkManager, and loads the ad with
 * loadListener once init succeeds. loadListener stores the ad, sets isloaded and notifies success.
 * startShowAd attaches interactionListener and shows the ad on the UI thread only when both are in
 * place. The interaction listener maps show, click, dismiss and reward events to the base notify
 * calls.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.jh.utils.LogUtil;

/**
 * @description 穿山甲激励视频广告
 */
public class PangleRewardVideoAdapter extends BaseRewardAdapter {
    /**
     * Rewritten by each log call with the current platId, so the literal here is only the starting
     * value.
     */
    private String TAG = "681------TTAd Express Video ";
    private PAGRewardedAd mTTRewardVideoAd;
    private boolean isloaded = false;// 广告加载完成标志
    private long mTime;
    private boolean isRewardVerify = false;

    /**
     * 平台ID
     **/
    public static final int ADPLAT_ID = 681;

    public PangleRewardVideoAdapter(Context context, ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig,
                                    AdEventHub.RewardCallbacks listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        TAG = adPlatConfig.platId + "------TTAd Express Video ";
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
    public boolean startRequestAd() {
        log("广告开始 adPlatConfig.platId : " + adPlatConfig.platId);
        // Cleared before validation, so a rejected or pending request never reports an earlier ad
        // as loaded.
        isloaded = false;
        // Expects "appId,pid"; with fewer than two entries, or an empty entry, it returns false
        // without calling the SDK.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }

        String appId = ids[0];
        final String pid = ids[1];
        log("appid : " + appId);
        log("pid : " + pid);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // The load starts only after init succeeds; an init failure is reported as a request
        // failure.
        PangleSdkManager.getInstance().initSDK(ctx, appId, new BaseSdkManager.InitCallback() {


            @Override
            public void onInitSucceed(Object value) {
                PAGRewardedRequest request = new PAGRewardedRequest();

                PAGRewardedAd.loadAd(pid, request, loadListener);
            }

            @Override
            public void onInitFail(Object msg) {
                notifyRequestAdFail(String.valueOf(msg));
            }
        });
        return true;
    }

    /**
     * Does nothing here, and loadListener has no timeout check, so a result that comes after a
     * timeout still reaches the notify methods.
     */
    @Override
    public void requestTimeOut() {
    }

    @Override
    public void startShowAd() {
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both the ad object and isloaded are required, so a cleared cache blocks
                    // showing even while an ad object is still held.
                    if (mTTRewardVideoAd != null && isloaded) {


                        mTTRewardVideoAd.setAdInteractionListener(interactionListener);


                        mTTRewardVideoAd.show((Activity) ctx);


                    }
                }
            });
        }

    }


    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    PAGRewardedAdLoadListener loadListener = new PAGRewardedAdLoadListener() {

        @Override
        public void onError(int code, String message) {
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            String msg = "paramInt : " + code + " paramString : " + message;
            log(" 请求失败 msg : " + msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onAdLoaded(PAGRewardedAd rewardedAd) {//请求成功

            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log(" ==onAdLoaded==  ");

            // Assigned before the null check, so a null result also drops any earlier ad.
            mTTRewardVideoAd = rewardedAd;

            if (mTTRewardVideoAd == null) {
                log(" mTTRewardVideoAd is null request failed");
                notifyRequestAdFail(" request failed");
                return;
            }
            // isloaded is set before success is notified, so isLoaded is already true inside that
            // notification.
            isloaded = true;

            notifyRequestAdSuccess();

        }
    };

    PAGRewardedAdInteractionListener interactionListener = new PAGRewardedAdInteractionListener() {
        @Override
        public void onAdClicked() {//广告被点击
            log(" onAdClicked 点击广告");
            // Clicks and shows are dropped while the activity is finishing, but onAdDismissed has
            // no such check, so a close is always reported.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {//广告关闭

            log(" onAdDismissed 关闭广告");
            notifyCloseVideoAd();
        }


        @Override
        public void onAdShowed() {//广告展现

            log(" onAdShowed 展示广告");
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            notifyVideoStarted();
        }

        @Override
        public void onUserEarnedReward(PAGRewardItem item) {//奖励验证回调

            log(" onUserEarnedReward 视频奖励");
            // Completion and reward are both reported from the reward callback, with an empty
            // reward string.
            notifyVideoCompleted();
            notifyVideoRewarded("");

        }


        @Override
        public void onUserEarnedRewardFail(int code, String message) {//奖励验证回调

            log(" onUserEarnedRewardFail 视频播放错误");
            // A reward failure is reported as a show error with the SDK code; no close is notified
            // here.
            notifyShowAdError(code, message);

        }
    };
}
