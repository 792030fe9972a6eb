/*
 * Adapts Amazon's interstitial SDK to the client-side bidding flow of the base interstitial
 * adapter. preLoadBid sends a DTBAdRequest for the configured slot, reports the resulting price
 * through notifyBidPrice and keeps the response's bid info string. startRequestAd then builds a
 * DTBAdInterstitial and fetches it with that stored string, so a successful bid has to come first.
 * The shared listener turns SDK events into base notifications and keeps isLoad in step, and
 * startShowAd shows the fetched interstitial. All work on the interstitial object runs on the
 * Activity's UI thread.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.SDKUtilities;
import com.jh.utils.LogUtil;

import app.bid.BidInfo;

public class AmazonInterstitialAdapter extends BaseInterstitialAdapter {

    public final static int ADPLAT_C2S_ID = 872;// 渠道号
    private DTBAdInterstitial interstitial;
    private String bidInfo;
    /**
     * True only from onAdLoaded until the next close, cache clear or new bid; isLoaded returns it
     * unchanged.
     */
    private boolean isLoad = false;

    public AmazonInterstitialAdapter(Context context, ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig, AdEventHub.InterCoreListener interCoreListener
    ) {
        super(context, adzConfig, adPlatConfig, interCoreListener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Amazon C2S Inter " + "-" + msg);
    }

    @Override
    public boolean isLoaded() {
        return isLoad;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        isLoad = false;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitial != null) {
                    interstitial = null;
                }
            }
        });
    }

    @Override
    protected BidInfo preLoadBid() {
        isLoad = false;
        log(" preLoadBid");
        // ctx must be an Activity or the cast throws; a finishing Activity gets no bid.
        if (ctx == null || ((Activity) ctx).isFinishing()) return null;

        // adIdVals is read as "appKey,slotId"; with fewer than two parts no bid is made.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            return null;
        }
        String appKey = adIds[0];// 配置的appkey
        String slotId = adIds[1];// 配置的slot位

        // When the SDK is not ready, this call only starts initialization and skips this bid; a
        // later preLoadBid can bid once init is done.
        if (!AmazonSdkManager.getInstance().isInit()) {
            AmazonSdkManager.getInstance().initSDK(ctx, appKey, null);
            return null;
        }

        DTBAdRequest adRequest = new DTBAdRequest();
        adRequest.setSizes(new DTBAdSize.DTBInterstitialAdSize(slotId));

        // The bid is asynchronous: the price reaches the base class later through notifyBidPrice,
        // and a failure reports 0.
        adRequest.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
                log(" onFailure");
                notifyBidPrice(0);
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                log(" onSuccess");
                // The price point is mapped by AmazonSdkManager and divided by 1000, so a mapped
                // value of 2500 is reported as 2.5.
                double price = AmazonSdkManager.getPrice(SDKUtilities.getPricePoint(dtbAdResponse));
                double dPrice = price / 1000d;
                // startRequestAd passes whatever this field holds to fetchAd, so loading should
                // follow a successful bid.
                bidInfo = SDKUtilities.getBidInfo(dtbAdResponse);
                notifyBidPrice(dPrice);
            }
        });

        // Returned at once as a placeholder while the real bid is still in flight.
        return new BidInfo();
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd");

        if (ctx == null || ((Activity) ctx).isFinishing()) return false;

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each request gets a new interstitial whose events go to the listener below.
                interstitial = new DTBAdInterstitial(ctx, listener);
                interstitial.fetchAd(bidInfo);
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) return;

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitial != null) {
                    interstitial.show();
                }
            }
        });
    }

    /**
     * Leaving the app counts as the click and the impression event, not onAdOpen, counts as the
     * show; a failed fetch reports an empty error message.
     */
    private DTBAdInterstitialListener listener = new DTBAdInterstitialListener() {

        @Override
        public void onAdClicked(View view) {
            log(" onAdClicked ");
        }

        @Override
        public void onAdClosed(View view) {
            log(" onAdClosed ");
            isLoad = false;
            notifyCloseAd();
        }

        @Override
        public void onAdFailed(View view) {
            log(" onAdFailed ");
            notifyRequestAdFail("");
        }

        @Override
        public void onAdLeftApplication(View view) {
            log(" onAdLeftApplication ");
            notifyClickAd();
        }

        @Override
        public void onAdLoaded(final View view) {
            log(" onAdLoaded ");
            isLoad = true;
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdOpen(View view) {
            log(" onAdOpen ");
        }

        @Override
        public void onImpressionFired(View view) {
            log(" onImpressionFired ");
            notifyShowAd();
        }

        @Override
        public void onVideoCompleted(View view) {
            com.amazon.device.ads.dZ_2.GY(this, view);
        }

    };

    @Override
    protected boolean isPreLoadBid() {
        return true;
    }
}
