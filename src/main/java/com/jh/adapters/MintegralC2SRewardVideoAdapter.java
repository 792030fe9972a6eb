/*
 * Runs a bidding reward-video source behind the base reward adapter. preLoadBid splits the
 * configured id string and starts the SDK if it is not yet up. It then asks a BidManager for a bid
 * and keeps the response, with its token and price, in responsed. startRequestAd loads an ad from
 * that token on the UI thread, and startShowAd plays it once the handler reports a ready bid.
 * rewardVideoListener turns handler events into the base notify calls, and receiveBidResult sends
 * the auction outcome back through the kept bid response.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.jh.utils.LogUtil;

import java.util.Map;

import app.bid.BidInfo;

public class MintegralC2SRewardVideoAdapter extends BaseRewardAdapter {
    public MintegralC2SRewardVideoAdapter(Context context,
                                          ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig,
                                          AdEventHub.RewardCallbacks listener) {
        super(context, adzConfig, adPlatConfig, listener);

    }

    /**
     * Built on the first startRequestAd and reused until onFinishClearCache clears it; isLoaded
     * and startShowAd both need it non-null and bid-ready.
     */
    private MBBidRewardVideoHandler mMTGRewardVideoHandler = null;
    /**
     * Set only by a bid that has both a token and a price; while it is null, startRequestAd loads
     * nothing and receiveBidResult sends no notice.
     */
    private BidResponsed responsed;
    /**
     * Third comma-separated entry of adIdVals, set in preLoadBid; startRequestAd builds the
     * handler with it, so preLoadBid has to run first.
     */
    String unitId;
    @Override
    protected boolean isPreLoadBid() {
        return true;
    }

    public static final int ADPLAT_C2S_ID = 789;

    private void log(String msg) {
        String TAG = adPlatConfig.platId + "------Mintegral C2S Video ";
        LogUtil.LogDByDebug(TAG + msg);


    }

    @Override
    public boolean isLoaded() {
        // A load callback alone does not count as loaded; the handler must also report a ready
        // bid.
        return mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isBidReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mMTGRewardVideoHandler != null) {
            // The listener is detached before the handler is dropped, so the old handler no longer
            // holds this adapter's callbacks; the next request builds a new handler.
            mMTGRewardVideoHandler.setRewardVideoListener(null);
            mMTGRewardVideoHandler = null;
        }


    }

    @Override
    public boolean startRequestAd() {

        log("广告开始");

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMTGRewardVideoHandler == null) {
                    mMTGRewardVideoHandler = new MBBidRewardVideoHandler(ctx, "", unitId);
                    mMTGRewardVideoHandler.setRewardVideoListener(rewardVideoListener);

                }

                // With no stored bid response, this call starts no load and no listener callback
                // follows from it.
                if(responsed!=null&&mMTGRewardVideoHandler!=null){
                    mMTGRewardVideoHandler.loadFromBid(responsed.getBidToken());
                }

            }
        });
        return true;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public void startShowAd() {//展现广告
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable, since onFinishClearCache may have cleared the
                // handler after the post.
                if (mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isBidReady()) {
                    mMTGRewardVideoHandler.showFromBid();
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

    // ***************** reward video 相关回调 ***********************
    RewardVideoListener rewardVideoListener = new RewardVideoListener() {
        @Override
        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
            log("onVideoLoadSuccess" + ":" + mBridgeIds.getUnitId());
            // A success callback without a ready bid is reported as a failure, so the caller can
            // request again.
            if (mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isBidReady()) {
                notifyRequestAdSuccess();
            } else {

                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
            }

        }

        @Override
        public void onLoadSuccess(MBridgeIds mBridgeIds) {
            log("onLoadSuccess");

        }

        @Override
        public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
            log("onVideoLoadFail errorMsg = " + errorMsg);
            notifyRequestAdFail("errorMsg = " + errorMsg);
        }

        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {
            log("onAdShow");
            notifyVideoStarted();// 广告展现
        }

        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            log("onAdClose");

            notifyCloseVideoAd();// 广告关闭
        }

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
            log("onShowFail");

            // A show failure is reported with code 0 and then also closed, so the caller sees the
            // ad end as it would after a normal close.
            notifyShowAdError(0, errorMsg);// 广告展现失败
            notifyCloseVideoAd();
        }

        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {
            log("onVideoComplete");

            // The reward is granted when the video completes, with an empty reward string; the
            // RewardInfo passed to onAdClose is not read.
            notifyVideoCompleted();// 视频广告播放完毕
            notifyVideoRewarded("");// 发放奖励
        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {
            log("onEndcardShow");

        }

        @Override
        public void onVideoAdClicked(MBridgeIds mBridgeIds) {
            log("onVideoAdClicked");

            notifyClickAd();// 广告点击
        }
    };

    @Override
    protected BidInfo preLoadBid() {
        log(" preLoadBid");

        // Needs at least three comma-separated values, and only the third is used here: "a,b,c"
        // gives unitId "c", while "a,b" returns null. The whole string still goes to SDK init.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 3) {
            return null;
        }
        unitId = ids[2];
        if (TextUtils.isEmpty(unitId)) {
            return null;

        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // If the SDK is not ready, init is started and this round returns null with no bid; a
        // later preLoadBid can bid once init is done.
        if (!MintegralInitManager.getInstance().isInit()) {
            MintegralInitManager.getInstance().initSDK(ctx,adPlatConfig.adIdVals,null);
            return null;
        }

        BidManager bidManager = new BidManager("", unitId);
        // Both listener paths end in notifyBidPrice, and a price of 0 marks that no usable bid
        // came back.
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(final String msg) {
                log("onFailed msg " + msg);
                notifyBidPrice(0);
            }


            @Override
            public void onSuccessed(final BidResponsed bidResponsed) {
                log("onSuccessed bidResponsed " + bidResponsed);

                if(bidResponsed==null||TextUtils.isEmpty(bidResponsed.getBidToken())||TextUtils.isEmpty(bidResponsed.getPrice())){

                    notifyBidPrice(0);
                    return;
                }

                double price = 0;
                // The price string is divided by 1000, so "2500" becomes 2.5.
                price= Double.parseDouble(bidResponsed.getPrice())/1000;
                // Stored before the price is reported, so startRequestAd and receiveBidResult can
                // use this response.
                responsed =bidResponsed;
                notifyBidPrice(price);

            }

        });

        bidManager.bid();


        // An empty BidInfo is returned right after the bid starts; the price arrives later through
        // notifyBidPrice.
        return new BidInfo();
    }

    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String currency, Map<String,Object> extra) {
        super.receiveBidResult(isWin, secondPrice, currency,extra);
        if(responsed==null){
            return;
        }
        if(isWin){

            responsed.sendWinNotice(ctx);
        }else{

            // Every loss is sent with the not-highest-price code, whatever the real reason.
            responsed.sendLossNotice(ctx, BidLossCode.bidPriceNotHighest());
        }
    }
}
