/*
 * Loads an Amazon C2S banner in two phases. preLoadBid sends a 320x50 bid request, reports its
 * price through notifyBidPrice, and keeps the response's bid info. startRequestAd later builds a
 * DTBAdView on the UI thread and fetches the ad with that stored bid info. The shared listener
 * forwards click, close, failure, load and impression events, and on load places the view centered
 * in rootView. If the SDK is not initialised yet, preLoadBid only starts init and returns null, so
 * bidding needs a later call.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.SDKUtilities;
import com.common.common.utils.CommonUtil;
import com.jh.utils.LogUtil;

import app.bid.BidInfo;

public class AmazonBannerAdapter extends BannerAdapterBase {

	public static final int ADPLAT_C2S_ID = 872;
	/**
	 * Created on the UI thread by startRequestAd; destroyed and set to null on the UI thread by
	 * onFinishClearCache.
	 */
	private DTBAdView adView;
	/**
	 * Bid info from the last successful bid response, handed to fetchAd in startRequestAd; it
	 * stays null until a bid succeeds.
	 */
	private String bidInfo;

	public AmazonBannerAdapter(ViewGroup rootView, Context context, ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig, AdEventHub.AdEventListener adEventListener) {
		super(rootView, context, adzConfig, adPlatConfig, adEventListener);
	}

	private void log(String msg) {

		LogUtil.LogDByDebug(adPlatConfig.platId + "------Amazon C2S banner " + "-" + msg);
	}

	@Override
	public void onFinishClearCache() {

		log(" onFinishClearCache");

		// ctx must be an Activity here, since it is cast for isFinishing and runOnUiThread.
		if (ctx == null || ((Activity)ctx).isFinishing()) {
			return;
		}

		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null) {
					// Destroyed on the UI thread, the same thread that created the view in
					// startRequestAd.
					adView.destroy();
					adView = null;
				}
			}
		});
	}

	@Override
	public void onPause() {
		log(" onPause");
		if (adView != null) {
			adView.onPause();
		}
	}

	@Override
	public void onResume() {
		log(" onResume");
		if (adView != null) {
			adView.onResume();
		}
	}

	@Override
	protected boolean isPreLoadBid() {
		return true;
	}

	@Override
	protected BidInfo preLoadBid() {
		log(" preLoadBid");
		if (ctx == null || ((Activity)ctx).isFinishing()) {
			return null;
		}

		// adIdVals is read as "appid,pid", e.g. "A,B" gives app id A and slot id B; fewer than two
		// parts means no bid.
		String adIdVals = adPlatConfig.adIdVals;
		String[] adIds = adIdVals.split(",");
		if (adIds.length < 2) {
			return null;
		}

		String appid = adIds[0];
		String pid = adIds[1];

		// With the SDK uninitialised, init is started without a callback and nothing is bid, so a
		// later call must retry.
		if (!AmazonSdkManager.getInstance().isInit()) {
			AmazonSdkManager.getInstance().initSDK(this.ctx, appid, null);
			return null;
		}

		DTBAdRequest dtbAdRequest = new DTBAdRequest();

		// The 320x50 size here matches the 320x50 dp layout used when the view is added in
		// onAdLoaded.
		DTBAdSize dtbAdSize = new DTBAdSize(320, 50, pid);

		dtbAdRequest.setSizes(dtbAdSize);

		dtbAdRequest.loadAd(new DTBAdCallback() {
			@Override
			public void onFailure(@NonNull AdError adError) {
				log(" onFailure");
				// A failed bid is reported as price 0.
				notifyBidPrice(0);
			}

			@Override
			public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
				log(" onSuccess");
				// The mapped price point is divided by 1000, e.g. a mapped value of 1500 gives an
				// ecpm of 1.5.
				double ecpm = AmazonSdkManager.getPrice(SDKUtilities.getPricePoint(dtbAdResponse)) / 1000.0;
				bidInfo = SDKUtilities.getBidInfo(dtbAdResponse);
				notifyBidPrice(ecpm);
			}
		});

		// Returned right away, before either callback runs; the actual price arrives later through
		// notifyBidPrice.
		return new BidInfo();
	}

	@Override
	public boolean startRequestAd() {
		log(" startRequestAd");
		if (ctx == null || ((Activity)ctx).isFinishing()) {
			return false;
		}

		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Built on the UI thread and fetched with the bid info saved by the bid callback's
				// onSuccess.
				adView = new DTBAdView(ctx, listener);
				adView.fetchAd(bidInfo);
			}
		});
		// True only means the request was posted; the outcome arrives through the listener.
		return true;
	}

	/**
	 * One listener shared by every DTBAdView this adapter creates, mapping SDK callbacks to the
	 * base class notify methods.
	 */
	private DTBAdInterstitialListener listener = new DTBAdInterstitialListener() {
		@Override
		public void onAdClicked(View view) {
			log(" onAdClicked ");
			notifyClickAd();
		}

		@Override
		public void onAdClosed(View view) {
			log(" onAdClosed ");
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
		}

		@Override
		public void onAdLoaded(View view) {
			log(" onAdLoaded ");
			notifyRequestAdSuccess();
			if (rootView != null) {
				// Clears the container so only this banner shows, then sizes it to 320x50 dp
				// converted to pixels.
				rootView.removeAllViews();
				RelativeLayout.LayoutParams adLayout = new RelativeLayout.LayoutParams(
						CommonUtil.dip2px(ctx, 320), CommonUtil.dip2px(ctx, 50));
				adLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				rootView.addView(adView, adLayout);
			}
		}

		@Override
		public void onAdOpen(View view) {
			log(" onAdOpen ");
		}

		@Override
		public void onImpressionFired(View view) {
			log(" onImpressionFired ");
			// The show is reported on impression, not on load.
			notifyShowAd();
		}

		@Override
		public void onVideoCompleted(View view) {
			DTBAdInterstitialListener.super.onVideoCompleted(view);
		}
	};

}
