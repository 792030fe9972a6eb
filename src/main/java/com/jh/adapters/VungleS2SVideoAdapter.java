/*
 * Provides a Vungle rewarded video chosen through server-to-server bidding. preLoadBid reads
 * "appId,placementId" and makes sure the SDK is initialised and a bid token is ready. It then
 * builds a BidInfo carrying that token. onBidResult stores the returned markup and reports the
 * price, and receiveBidResult forwards the win/loss URLs. startRequestAd and isLoaded do not fetch
 * anything; they only ask Vungle whether the stored placement and markup can be played.
 * startShowAd plays the ad on the UI thread and passes callbacks for this placement to the reward
 * hooks, so calls must run preLoadBid, then onBidResult, then the request, then the show.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import com.common.common.UserApp;
import com.common.common.utils.NumberFormatUtil;
import com.jh.utils.LogUtil;
import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.Map;

import app.bid.BidInfo;
import app.bid.BidResultParser;

public class VungleS2SVideoAdapter extends BaseRewardAdapter {
    public final static int ADPLAT_S2S_ID = 790;

    /**
     * Stays null until preLoadBid has parsed a config with at least two parts.
     */
    private String placementId = null;
    private BidResultParser resultBidder;
    private String adMarkup;

    public VungleS2SVideoAdapter(Context context, ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig, AdEventHub.RewardCallbacks rewardCallbacks) {
        super(context, adzConfig, adPlatConfig, rewardCallbacks);
    }

    @Override
    protected BidInfo preLoadBid() {
        log(" preLoadBid");

        String adIdStr = adPlatConfig.adIdVals;
        String[] ids = adIdStr.split(",");
        if (ids.length < 2) {
            return null;
        }

        // Stored before the init and token checks, so it is set even when this call returns null.
        this.placementId = ids[1];

        // With no initialised SDK there is no bid this round; initialisation starts and preLoadBid
        // returns null.
        if (!VungleSdkManager.getInstance().isInit()) {
            VungleSdkManager.getInstance().initSDK(ctx, ids[0], null);

            log(" vungle s2s not init");
            return null;
        }

        // Without a ready token for this placement, no bid is placed.
        if (!VungleSdkManager.getInstance().isTokenReady(placementId)) {
            log(" vungle token is not ready:"+placementId);
            return null;
        }

        String token = Vungle.getAvailableBidTokens(UserApp.curApp().getApplicationContext(), placementId, 0);

        setBiddingServerId("7");


        return new BidInfo().setAppId(ids[0]).setPlacementId(placementId).setPlatId(NumberFormatUtil.formatId(7)).setAdzTag(NumberFormatUtil.formatId(adPlatConfig.platId)).setInstl(0)
                .setToken(token).setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
    }

    @Override
    public void onBidResult(BidResultParser result) {
        log(" onBidResult");
        this.resultBidder = result;
        // The payload is the ad markup later passed to canPlayAd and playAd together with
        // placementId.
        this.adMarkup = result.getPayLoad();

        notifyBidPrice(result.getPrice());
    }

    @Override
    public void receiveBidResult(boolean isWin, double price, String currency, Map<String, Object> extra) {
        super.receiveBidResult(isWin, price, currency, extra);
        // If no bid result was ever received, only the base class handles the outcome and no
        // win/loss URLs are reported.
        if (resultBidder == null) {
            return;
        }

        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), price, currency);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");

        final AdConfig adConfig = new AdConfig();
        adConfig.setMuted(true);

        // Success or failure is decided at once from whether the markup is playable, and the
        // method returns true in both cases.
        if (Vungle.canPlayAd(placementId, adMarkup)) {
            log(" onAdLoad ");
            notifyRequestAdSuccess();
        } else {
            log(" onAdFail ");
            notifyRequestAdFail(" onAdFail ");
        }
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again at show time; if the ad is no longer playable, nothing is played
                // and no callback fires.
                if (Vungle.canPlayAd(placementId, adMarkup)) {
                    // The cached token for this placement is used up before playback starts.
                    VungleSdkManager.getInstance().removeToken(placementId);

                    final AdConfig adConfig = new AdConfig();
                    adConfig.setMuted(true);

                    PlayAdCallback playAdCallback = new PlayAdCallback() {
                        @Override
                        public void creativeId(String creativeId) {

                        }

                        @Override
                        public void onAdStart(String id) {
                            // Callbacks are filtered by placement id so that events from other
                            // placements do not trigger this adapter's notifications.
                            if (placementId.equals(id)) {
                                log("onAdStart 开始播放广告");
                                notifyVideoStarted();
                            }
                        }

                        @Override
                        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {

                            log("onAdEnd:" + id + " wasSuccessfulView:" + completed + " wasCallToActionClicked:" + isCTAClicked);
                        }

                        @Override
                        public void onAdEnd(String id) {
                            if (placementId.equals(id)) {
                                log("onAdEnd 关闭广告:" + id);
                                notifyCloseVideoAd();
                            }
                        }

                        @Override
                        public void onAdClick(String placementReferenceId) {
                            log("onAdClick:" + placementReferenceId);
                            notifyClickAd();
                        }

                        @Override
                        public void onAdRewarded(String id) {
                            // A reward counts as both completing the video and granting the
                            // reward, reported with an empty string.
                            if (placementId.equals(id)) {
                                log("onAdRewarded 播放完成:" + id);
                                notifyVideoCompleted();
                                notifyVideoRewarded("");
                            }
                        }

                        @Override
                        public void onAdLeftApplication(String placementReferenceId) {
                            log("onAdLeftApplication:" + placementReferenceId);

                        }

                        @Override
                        public void onAdViewed(String id) {
                            log("onAdViewed:" + id);

                        }

                        @Override
                        public void onError(String id, VungleException e) {
                            // A playback error is reported as a close of the video.
                            if (placementId.equals(id)) {
                                log("onError 播放失败：" + e.getLocalizedMessage());
                                notifyCloseVideoAd();
                            }

                        }
                    };

                    Vungle.playAd(placementId, adMarkup, adConfig, playAdCallback);

                }
            }
        });

    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut ");

    }


    @Override
    public boolean isLoaded() {
        // Uses the same playability check as startRequestAd, so it is false before onBidResult has
        // stored markup.
        boolean canPlay = Vungle.canPlayAd(placementId, this.adMarkup);
        log(" isLoad:" + canPlay);
        return canPlay;

    }


    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");


    }

    private void log(String msg) {
        // Builds the tag afresh on each call from the configured platId.
        String TAG = adPlatConfig.platId + "------Vungle S2S Video ";
        LogUtil.LogDByDebug(TAG + msg);
    }
}
