/*
 * Interstitial adapter built on Mintegral's new-interstitial handler. startRequestAd parses
 * adIdVals and has MintegralInitManager initialise the SDK. On success, loadVideo creates or
 * reuses one MBNewInterstitialHandler on the UI thread, then either reports an ad that is already
 * ready or starts a load. videoListener turns load, show, click and close events into the base
 * notify calls, and startShowAd shows only a ready handler. ctx must be an Activity, since every
 * UI step casts it.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.utils.LogUtil;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MintegralInterstitialAdapter extends BaseInterstitialAdapter {

    private static String TAG = "804------Mintegral New Inters ";
    public static final int ADPLAT_ID = 804;
    /**
     * Created lazily in loadVideo and reused across requests. It is cleared on onFinishClearCache
     * and after a show failure, so the next load builds a fresh one.
     */
    private MBNewInterstitialHandler interHandler = null;

    public MintegralInterstitialAdapter(Context context, ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig,
                                        AdEventHub.InterCoreListener coreListener) {
        super(context, adzConfig, adPlatConfig, coreListener);

    }

    @Override
    public boolean isLoaded() {
        // Loaded means a handler exists and reports isReady, not merely that a load callback
        // fired.
        return interHandler!=null&&interHandler.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Clearing videoListener and detaching it from the handler stops late SDK events from
        // reaching this adapter.
        if (videoListener != null)
            videoListener = null;

        if (interHandler != null) {
            interHandler.setInterstitialVideoListener(null);
            interHandler = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }


    @Override
    public boolean startRequestAd() {
        log(" 广告开始");

        String adIdVals = adPlatConfig.adIdVals;
        // At least three comma-separated values are needed and the third is the unit id. "a,b,c"
        // gives unitid "c", while "a,b" or "a,b," (split drops trailing empty strings) yields
        // fewer than three and returns false.
        String[] params = adIdVals.split(",");
        if (params.length < 3) {
            return false;
        }

        String appid = params[0];
        String sign = params[1];
        final String unitid = params[2];
        log(" unitid: " + unitid);

        if (TextUtils.isEmpty(unitid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // On init failure no load starts and the failure is notified.
        MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new BaseSdkManager.InitCallback() {
            @Override
            public void onInitSucceed(Object value) {
                loadVideo(unitid);
            }

            @Override
            public void onInitFail(Object msg) {
                notifyRequestAdFail(String.valueOf(msg));
            }
        });

        // Returns true before anything is loaded; the result arrives later through videoListener
        // or the init failure callback.
        return true;
    }


    private void loadVideo(final String unitId) {

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first load builds the handler and attaches videoListener; later
                // requests reuse it.
                if (interHandler == null) {
                    interHandler = new MBNewInterstitialHandler(ctx, "", unitId);
                    interHandler.setInterstitialVideoListener(videoListener);
                }
                // A handler that already holds a ready ad reports success without loading again.
                if (interHandler.isReady()) {
                    log(" loadVideo isReady ");
                    notifyRequestAdSuccess();
                } else {
                    log("loadVideo noReady");
                    interHandler.load();
                }
            }
        });

    }

    @Override
    public void startShowAd() {
        log(" startShowAd");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Showing is skipped silently if the handler was cleared or has no ready ad.
                if (interHandler != null && interHandler.isReady()) {
                    interHandler.show();
                }

            }
        });

    }


    private void log(String msg) {
        // The prefix is rebuilt from platId on each call. TAG is static, so it holds whichever
        // adapter logged last.
        TAG = adPlatConfig.platId + "------Mintegral New Inters ";
        LogUtil.LogDByDebug(TAG + msg);
    }

    private NewInterstitialListener videoListener = new NewInterstitialListener() {

        @Override
        public void onAdShow(MBridgeIds ids) {
            log( "id: "+ids+" onAdShow 展示广告");
            notifyShowAd();
        }

        @Override
        public void onResourceLoadSuccess(MBridgeIds ids) {
            log( "onResourceLoadSuccess 请求成功"+ids);
            // Success is reported only if the handler really is ready; otherwise the callback is
            // treated as a failed request.
            if (interHandler != null && interHandler.isReady()) {
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail("虽然返回成功，实际失败");
            }

        }

        @Override
        public void onResourceLoadFail(MBridgeIds ids, String errorMsg) {
            log( "id: "+ids+"onResourceLoadFail 请求失败 errorCode :" + errorMsg);
            notifyRequestAdFail(errorMsg);
        }

        @Override
        public void onAdClose(MBridgeIds ids, RewardInfo rewardinfo) {
            log( " onAdClose 广播广告 "+ids);
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(MBridgeIds ids) {
            log( " onAdClicked 点击广告"+ids);
            notifyClickAd();
        }

        @Override
        public void onVideoComplete(MBridgeIds ids) {
            log( " onVideoComplete 视频播放完成"+ids);
        }

        @Override
        public void onEndcardShow(MBridgeIds ids) {
            log( " ==onEndcardShow=="+ids);
        }

        @Override
        public void onShowFail(MBridgeIds ids, String errorMsg) {
            log( "id: "+ids+" onShowFail 展示失败"+ errorMsg);
            // Dropping the handler makes loadVideo build a new one next time. The show error is
            // reported first, then a close is sent as for a normal dismissal.
            if (interHandler!=null){
                interHandler =null;
            }
            notifyShowAdError(0, errorMsg);
            notifyCloseAd();
        }

        @Override
        public void onLoadCampaignSuccess(MBridgeIds ids) {
            log( "onLoadCampaignSuccess:"+ ids);
        }

        @Override
        public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardinfo) {
            log( " ==onAdCloseWithNIReward==  MBridgeIds :"+ ids);
        }
    };

}
