/*
 * Declares one callback interface per ad format for adapters to report back through. Each method
 * receives the adapter itself, so one listener can serve many adapters. Banners report show and
 * close. Interstitials add show errors. Reward videos replace the show event with start,
 * completion and reward events.
 */
package com.jh.adapters;

/**
 * The listeners the core hands to banner, interstitial and reward video adapters: one method per
 * notify call.
 */
public class AdEventHub {

    public interface AdEventListener {
        void onReceiveAdSuccess(BannerAdapterBase adapter);

        void onReceiveAdFailed(BannerAdapterBase adapter, String msg);

        /**
         * Hands the listener the adapter's bid. BannerAdapterBase calls it after
         * super.notifyBidPrice, with no timeout check.
         */
        void onBidPrice(BannerAdapterBase adapter, double price);

        void onShowAd(BannerAdapterBase adapter);

        void onClickAd(BannerAdapterBase adapter);

        void onCloseAd(BannerAdapterBase adapter);
    }

    public interface InterCoreListener {
        void onReceiveAdSuccess(BaseInterstitialAdapter adapter);

        void onReceiveAdFailed(BaseInterstitialAdapter adapter, String msg);

        void onBidPrice(BaseInterstitialAdapter adapter, double price);

        void onShowAd(BaseInterstitialAdapter adapter);

        /**
         * Carries the error code and message exactly as the adapter passed them.
         */
        void onShowAdError(BaseInterstitialAdapter adapter, int errorCode, String errorMsg);

        void onClickAd(BaseInterstitialAdapter adapter);

        void onCloseAd(BaseInterstitialAdapter adapter);
    }

    public interface RewardCallbacks {
        void onReceiveAdSuccess(BaseRewardAdapter adapter);

        void onReceiveAdFailed(BaseRewardAdapter adapter, String msg);

        void onBidPrice(BaseRewardAdapter adapter, double price);

        void onVideoStarted(BaseRewardAdapter adapter);

        void onVideoCompleted(BaseRewardAdapter adapter);

        void onVideoRewarded(BaseRewardAdapter adapter, String rewardMsg);

        void onShowAdError(BaseRewardAdapter adapter, int errorCode, String errorMsg);

        void onClickAd(BaseRewardAdapter adapter);

        /**
         * The reward-video counterpart of onCloseAd.
         */
        void onCloseVideoAd(BaseRewardAdapter adapter);
    }
}
