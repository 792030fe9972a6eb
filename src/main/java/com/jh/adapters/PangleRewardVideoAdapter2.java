/*
 * Loads and shows a Pangle rewarded video, optionally as a C2S bid. startRequestAd parses
 * "appid,pid" and loads the ad once PangleSdkManager reports init success. rewardedLoadListener
 * stores the ad, sets isloaded and reports success, with a price from the ad's media extra info
 * when bidding. startShowAd attaches rewardedInteractionListener and shows the ad on the UI thread
 * only while isloaded is true. receiveBidResult forwards a win or loss with the second price to
 * the loaded ad. The isloaded flag is the readiness state shared by isLoaded, startShowAd and
 * onFinishClearCache.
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
import com.common.common.utils.NumberFormatUtil;
import com.jh.utils.LogUtil;

import java.util.Map;

public class PangleRewardVideoAdapter2 extends BaseRewardAdapter {

	/**
	 * The initial value is built from ADPLAT_ID; log overwrites it with the real platId on every
	 * call.
	 */
	private String TAG = ADPLAT_ID + "------TTAd Video ";
	public static final int ADPLAT_ID = 635;
	public static final int ADPLAT_C2S_ID = 818;
	public static final int ADPLAT_ID2 = 668;
	public static final int ADPLAT_ID3 = 669;
	/**
	 * The last loaded ad; onFinishClearCache keeps it and only resets isloaded.
	 */
	private PAGRewardedAd mTTRewardVideoAd;
	
	// 是否广告已缓存成功
	private boolean isloaded = false;

	public PangleRewardVideoAdapter2(Context ctx, ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig, AdEventHub.RewardCallbacks rewardCallbacks) {
		super(ctx, adzConfig, adPlatConfig, rewardCallbacks);
	}


	private void log(String msg) {
		if (isBidding()) {
			TAG = adPlatConfig.platId + "------TTAd C2S Video ";
		}else{
			TAG = adPlatConfig.platId + "------TTAd Video ";
		}
		LogUtil.LogDByDebug(TAG + msg);
	}

	/**
	 * 发送竞价结果  true: 竞胜  false:竞败
	 */
	@Override
	public void receiveBidResult(boolean isWin, double secondPrice, String currency, Map<String, Object> extra) {
		// Base bookkeeping runs first; the SDK is told only when bidding and an ad has loaded.
		super.receiveBidResult(isWin, secondPrice, currency, extra);

		if (isBidding()) {
			if (mTTRewardVideoAd != null) {
				if (isWin) { // 竞胜
					// secondPrice is passed straight through to the SDK.
					mTTRewardVideoAd.win(secondPrice);
				} else { // 竞败
					mTTRewardVideoAd.loss(secondPrice, "The bid lost the auction because the bid price was not high enough.", "");
				}
			}
		}
	}

	/**
	 * 广告源的广告 是否缓存成功
	 */
	@Override
	public boolean isLoaded() {

		return isloaded;
	}

	/**
	 * 广告加载超时的时候调用该方法，如果需要处理超时逻辑，重写该方法
	 */
	public void requestTimeOut(){
		log(" requestTimeOut");
	}
    
	@Override
	public void onFinishClearCache() {

		// Only the flag is cleared; isLoaded and startShowAd both read it, so the kept ad can no
		// longer be shown.
		isloaded = false;
	}

	/**
	 * 开始请求广告
	 */
	@Override
	public boolean startRequestAd() {
		log("广告开始 adPlatConfig.platId : " + adPlatConfig.platId);
		// Reset before parsing, so a failed or pending request never reports an earlier ad as
		// loaded.
		isloaded = false;
		String adIdVals = adPlatConfig.adIdVals;
		String[] adIds = adIdVals.split(",");
		if (adIds.length < 2) {
			return false;
		}

		String appid = adIds[0];
		final String pid = adIds[1];
		log("appid : " + appid);
		log("pid : " + pid);

		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {

			return false;
		}

		// Loading waits for the init callback, and an init failure becomes a request failure with
		// the message text; true is returned once init is requested, before any load result.
		PangleSdkManager.getInstance().initSDK(ctx, appid, new BaseSdkManager.InitCallback() {
			@Override
			public void onInitSucceed(Object value) {
				PAGRewardedAd.loadAd(pid, new PAGRewardedRequest(), rewardedLoadListener);
			}

			@Override
			public void onInitFail(Object msg) {
				notifyRequestAdFail(String.valueOf(msg));
			}
		});

		return true;

	}

	@Override
	public void startShowAd() {

		if (ctx == null || ((Activity)ctx).isFinishing()) {

			return;
		}

		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Both checks are needed, because the ad object survives onFinishClearCache and
				// only isloaded is reset.
				if (mTTRewardVideoAd != null && isloaded) {

					// The interaction listener is attached at show time, not at load time.
					mTTRewardVideoAd.setAdInteractionListener(rewardedInteractionListener);
					mTTRewardVideoAd.show((Activity) ctx);
				}
			}
		});

	}
	
        
	/**
	 * 父类ctx的回调方法
	 */
	@Override
	public void onPause() {

	}

	/**
	 * 父类ctx的回调方法
	 */
	@Override
	public void onResume() {

	}

	PAGRewardedAdLoadListener rewardedLoadListener =  new PAGRewardedAdLoadListener() {
		@Override
		public void onError(int code, String message) {

			// Callbacks for a missing or finishing Activity are dropped without notifying.
			if (ctx == null || ((Activity)ctx).isFinishing()) {
				return;
			}
			
			String errorString = "paramInt : " + code + " paramString : " + message;
			log(" 请求失败 msg : " +errorString );
			notifyRequestAdFail(errorString);
		}

		@Override
		public void onAdLoaded(PAGRewardedAd rewardedAd) {

			if (ctx == null || ((Activity)ctx).isFinishing()) {
				return;
			}

			log(" ==onAdLoaded==  ");

			mTTRewardVideoAd = rewardedAd;
			if (mTTRewardVideoAd == null) {
				log(" mTTRewardVideoAd is null request failed");
				notifyRequestAdFail(" request failed");
				return;
			}
			// The flag is set before notifying, so isLoaded is already true when success is
			// reported.
			isloaded = true;
			if (isBidding()) {
				Map<String, Object> map = mTTRewardVideoAd.getMediaExtraInfo();
				// The "price" extra is read as an integer and divided by 1000, e.g. 2500 gives
				// 2.5.
				double ecpmDouble = NumberFormatUtil.toInt(map.get("price")) / 1000.0;
				notifyRequestAdSuccess(ecpmDouble);
			} else {
				notifyRequestAdSuccess();
			}
		}

	};

	PAGRewardedAdInteractionListener rewardedInteractionListener = new PAGRewardedAdInteractionListener() {
		@Override
		public void onAdShowed() {

			log(" onAdShowed 展示广告");
			if (ctx == null || ((Activity)ctx).isFinishing()) {
				return;
			}
			notifyVideoStarted();

		}


		@Override
		public void onAdClicked() {

			log(" onAdClicked 点击广告" );
			if (ctx == null || ((Activity)ctx).isFinishing()) {
				return;
			}
			notifyClickAd();

		}


		@Override
		public void onAdDismissed() {

			log(" onAdDismissed 关闭广告" );
			notifyCloseVideoAd();

		}

		@Override
		public void onUserEarnedReward(PAGRewardItem item) {

			log(" onUserEarnedReward 视频奖励" );
			// Completion is reported before the reward.
			notifyVideoCompleted();
			notifyVideoRewarded("");

		}


		@Override
		public void onUserEarnedRewardFail(int code, String message) {

			log(" onUserEarnedRewardFail 视频播放错误" );
			// A reward failure is reported as a show error carrying the SDK's code and message.
			notifyShowAdError(code, message);

		}

	};

}
