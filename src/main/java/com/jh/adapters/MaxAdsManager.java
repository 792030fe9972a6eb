package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

/**
 * Singleton that initialises AppLovin MAX and drives its app-open ad for the splash adapter. The
 * listeners of one load are set at a time and hear that ad's answers; the answer of a load that
 * timed out is not handed on.
 */
public class MaxAdsManager extends BaseSdkManager {

    /**
     * Hears the splash's load and show.
     */
    public interface MaxAdListener {
        void onAdLoaded(MaxAd ad);

        void onAdLoadFailed(String adUnitId, int errorCode, String errorMessage);

        void onAdDisplayed(MaxAd ad);

        void onAdHidden(MaxAd ad);

        void onAdClicked(MaxAd ad);

        void onAdDisplayFailed(MaxAd ad, int errorCode, String errorMessage);
    }

    /**
     * Hears the revenue of a shown splash.
     */
    public interface MaxRevenueListener {
        void onAdRevenuePaid(MaxAd maxAd);
    }

    private static MaxAdsManager instance = null;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private MaxAppOpenAd appOpenAd;
    private MaxAdListener adListener;
    private MaxRevenueListener revenueListener;
    // Seconds a load may take before its answer is dropped; 0 or less sets no limit
    private int requestOutTime;
    private boolean loadTimeOut = false;

    private final Runnable requestOutRunnable = new Runnable() {
        @Override
        public void run() {
            setLoadTimeOut();
        }
    };

    public static MaxAdsManager getInstance() {
        if (instance == null) {
            synchronized (MaxAdsManager.class) {
                if (instance == null) {
                    instance = new MaxAdsManager();
                }
            }
        }
        return instance;
    }

    private MaxAdsManager() {
        TAG = "MaxAdsManager ";
    }

    @Override
    public void initPlatforSDK(Context context) {
        AppLovinSdk.getInstance(context).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized() {
                OnInitSuccess("");
            }
        });
    }

    /**
     * Keeps the context the splash loads with and starts the SDK's init.
     */
    public void initSplash(Context context) {
        this.context = context;
        initSDK(context, "", null);
    }

    public void setAdListener(MaxAdListener listener) {
        adListener = listener;
    }

    public void setRevenueListener(MaxRevenueListener listener) {
        revenueListener = listener;
    }

    public void setRequestOutTime(int seconds) {
        requestOutTime = seconds;
    }

    /**
     * The current load timed out: its answer, when it comes, is dropped.
     */
    public void setLoadTimeOut() {
        loadTimeOut = true;
        handler.removeCallbacks(requestOutRunnable);
    }

    /**
     * Loads the unit's app-open ad once the SDK's init is done.
     */
    public void loadSplash(final String adUnitId) {
        loadTimeOut = false;
        handler.removeCallbacks(requestOutRunnable);
        if (requestOutTime > 0)
            handler.postDelayed(requestOutRunnable, requestOutTime * 1000L);
        initSDK(context, adUnitId, new InitCallback() {
            @Override
            public void onInitSucceed(Object value) {
                appOpenAd = new MaxAppOpenAd(adUnitId, context);
                appOpenAd.setListener(appOpenListener);
                appOpenAd.setRevenueListener(new MaxAdRevenueListener() {
                    @Override
                    public void onAdRevenuePaid(MaxAd ad) {
                        if (revenueListener != null)
                            revenueListener.onAdRevenuePaid(ad);
                    }
                });
                appOpenAd.loadAd();
            }

            @Override
            public void onInitFail(Object msg) {
                appOpenListener.onAdLoadFailed(adUnitId, -1, String.valueOf(msg));
            }
        });
    }

    /**
     * Shows the loaded splash; without one the listener hears a display failure.
     */
    public void showSplash() {
        if (appOpenAd != null && appOpenAd.isReady()) {
            appOpenAd.showAd();
        } else if (adListener != null) {
            adListener.onAdDisplayFailed(null, -1, "splash not loaded");
        }
    }

    private final com.applovin.mediation.MaxAdListener appOpenListener = new com.applovin.mediation.MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            if (loadTimeOut)
                return;
            handler.removeCallbacks(requestOutRunnable);
            if (adListener != null)
                adListener.onAdLoaded(ad);
        }

        @Override
        public void onAdLoadFailed(String adUnitId, int errorCode, String errorMessage) {
            if (loadTimeOut)
                return;
            handler.removeCallbacks(requestOutRunnable);
            if (adListener != null)
                adListener.onAdLoadFailed(adUnitId, errorCode, errorMessage);
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            if (adListener != null)
                adListener.onAdDisplayed(ad);
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            if (adListener != null)
                adListener.onAdClicked(ad);
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            if (adListener != null)
                adListener.onAdHidden(ad);
        }
    };
}
