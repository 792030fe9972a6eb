/*
 * Plays a Vungle reward video through the SDK's static API, keyed by placement id. startRequestAd
 * checks the config, stores placementId and starts the SDK through VungleSdkManager. After that it
 * calls Vungle.loadAd. No ad object is kept: isLoaded and startShowAd ask Vungle.canPlayAd for the
 * placement each time. Playback events come through a PlayAdCallback built in startShowAd and
 * become base notify calls. Most of them are filtered to this adapter's placement, so events for
 * other placements are ignored.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;
import com.jh.utils.LogUtil;

public class VungleRewardVideoAdapter extends BaseRewardAdapter {
    /**
     * Null until the first request. It is the key for every load, play and readiness call, and the
     * value the callbacks compare placements against.
     */
    private String placementId = null; // 广告位ID

    /**
     * 平台ID
     **/
    public static final int ADPLAT_ID = 111;

    public VungleRewardVideoAdapter(Context context, ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig, AdEventHub.RewardCallbacks listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        String TAG = adPlatConfig.platId + "------Vungle Video ";
        LogUtil.LogDByDebug(TAG + msg);
    }

    @Override
    public boolean isLoaded() {
        // Readiness is asked of the SDK on each call rather than tracked in a flag.
        return Vungle.canPlayAd(placementId);
    }

    @Override
    public void onFinishClearCache() {
        // Nothing is cleared, since this adapter holds no ad object.
        log("onFinishClearCache");
    }

    @Override
    public boolean startRequestAd() {
        // Expects "appId,placementId"; with fewer than two entries it returns false.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        String appId = ids[0];
        // Assigned before the emptiness check, so an empty value replaces any earlier placement id
        // even when the request is then rejected.
        placementId = ids[1];

        log("广告开始 appId：" + appId + " placementId:" + placementId);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            log("ID 填写异常");
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        VungleSdkManager.getInstance().initSDK(ctx, appId, new BaseSdkManager.InitCallback() {
            @Override
            public void onInitSucceed(Object value) {
                Vungle.loadAd(placementId, new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String placement) {
                        // Load callbacks name their placement, and only those matching this
                        // adapter's placementId are passed on.
                        if (placementId.equals(placement)) {
                            log("onAdLoad 广告加载成功");
                            notifyRequestAdSuccess();
                        }
                    }

                    @Override
                    public void onError(String placement, VungleException exception) {
                        if (placementId.equals(placement)) {
                            log("onError 广告加载失败:" + exception.getLocalizedMessage());
                            notifyRequestAdFail(exception.getLocalizedMessage());
                        }
                    }
                });
            }

            @Override
            public void onInitFail(Object msg) {
                notifyRequestAdFail(String.valueOf(msg));
            }
        });

        return true;
    }

    @Override
    public void requestTimeOut() {
        // Only logs; a load result that comes later still notifies success or failure.
        log("requestTimeOut 请求超时");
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
                // If the SDK cannot play the placement, nothing is started and no callback or
                // notification follows.
                if (Vungle.canPlayAd(placementId)) {
                    Vungle.playAd(placementId, null, new PlayAdCallback() {
                        @Override
                        public void onAdEnd(String placement) {
                            // Closing is driven by this single-argument overload; the
                            // three-argument one below only logs.
                            if (placementId.equals(placement)) {
                                log("onAdEnd 关闭广告:" + placement);
                                notifyCloseVideoAd();
                            }
                        }

                        @Override
                        public void onAdEnd(String placement, boolean completed, boolean isCTAClicked) {
                            log("onAdEnd:" + placement
                                    + " wasSuccessfulView:" + completed
                                    + " wasCallToActionClicked:" + isCTAClicked);
                        }

                        @Override
                        public void onAdClick(String placement) {
                            log("onAdClick:" + placement);
                            // Unlike the other events, clicks are not filtered by placement.
                            notifyClickAd();
                        }

                        @Override
                        public void onAdLeftApplication(String placement) {
                            log("onAdLeftApplication:" + placement);
                        }

                        @Override
                        public void onAdRewarded(String placement) {
                            // The reward callback reports both completion and reward, with an
                            // empty reward string.
                            if (placementId.equals(placement)) {
                                log("onAdRewarded 播放完成:" + placement);
                                notifyVideoCompleted();
                                notifyVideoRewarded("");
                            }
                        }

                        @Override
                        public void onAdStart(String placement) {
                            if (placementId.equals(placement)) {
                                log("onAdStart 开始播放广告");
                                notifyVideoStarted();
                            }
                        }

                        @Override
                        public void onAdViewed(String placement) {
                            log("onAdViewed:" + placement);
                        }

                        @Override
                        public void onError(String placement, VungleException exception) {
                            // A playback error is reported only as a close, with no show-error
                            // notification.
                            if (placementId.equals(placement)) {
                                log("onError 播放失败：" + exception.getLocalizedMessage());
                                notifyCloseVideoAd();
                            }
                        }

                        @Override
                        public void creativeId(String placement) {
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
