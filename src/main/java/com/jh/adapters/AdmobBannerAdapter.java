/*
 * Loads one AdMob adaptive anchored banner per request. startRequestAd takes the first
 * comma-separated value of adIdVals as the ad unit id and returns false until the SDK manager
 * reports it is initialized, starting that initialization on the first call. It then builds the
 * AdView on the UI thread, sized by screen orientation, and starts the load. bannerListener
 * accepts only the first load result of each request, records which mediation adapter served the
 * ad, and attaches the view using the height computed at request time. The paid-event listener
 * routes prices by that adapter name. onFinishClearCache detaches and destroys the view.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.common.common.utils.CommonUtil;
import com.common.common.utils.NumberFormatUtil;
import com.google.ads.ReportManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.jh.utils.LogUtil;
import com.jh.utils.PurchaseReporter;
import com.jh.utils.RequestReporter;

/**
 * Admob  banner广告
 */
public class AdmobBannerAdapter extends BannerAdapterBase {

    /**
     * Ad unit id taken from the first adIdVals entry; an empty value makes startRequestAd return
     * false.
     */
    private String mPid;
    private AdView mBanner = null;
    public static final int ADPLAT_ID = 108;
    /**
     * Set by whichever of onAdClicked or onAdOpened fires first, so a click followed by an open is
     * reported once; reset in onAdLoaded for each new banner.
     */
    private boolean mHasBannerClick = false;
    /**
     * Cleared just before each load is posted and set by the first load or fail callback, so any
     * later callback for the same request is ignored.
     */
    private boolean mRequestBack = false;
    /**
     * Mediation adapter class name of the last loaded response, empty until then; it decides price
     * routing and whether canReportData is set.
     */
    private String mBannerLoadName = "";
    /**
     * Pixel height of the chosen AdSize, computed when the load starts and read by onAdLoaded for
     * the layout height.
     */
    private int mBannerHeight;

    public AdmobBannerAdapter(ViewGroup viewGroup,
                              Context context,
                              ConfigModels.AdzConfig adzConfig,
                              ConfigModels.AdPlatConfig adPlatConfig,
                              AdEventHub.AdEventListener listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        String adIdvals = adPlatConfig.adIdVals;
        // A value of only commas such as "," splits to an empty array and fails the length check;
        // an empty string splits to one empty element and fails the isEmpty check below. "unitA,x"
        // gives mPid "unitA".
        String[] split = adIdvals.split(",");
        if (split.length >= 1) {
            mPid = split[0];
            log("pid : " + mPid);
        } else {
            return false;
        }

        if (TextUtils.isEmpty(mPid)) {
            return false;
        }

        // ctx is cast to Activity here and in every callback, so the adapter needs an Activity
        // context.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // When the SDK is not ready this request fails; the banner can only load on a call made
        // after initialization has finished.
        if (!AdmobSdkManager.getInstance().isInit()) {
            AdmobSdkManager.getInstance().initSDK(ctx, "", null);
            return false;
        }

        AdmobConfigurator.getInstance(ctx).initAdmob(adzConfig);
        // Reset before the load is posted so this request's first callback is accepted.
        mRequestBack = false;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBanner = new AdView(ctx);
                mBanner.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        // Events with zero or missing value are not reported.
                        if (adValue != null && adValue.getValueMicros() > 0) {
                            // Micros are divided by one million, e.g. 1,500,000 micros becomes
                            // 1.5.
                            PurchaseReporter.PurchaseInfo purchaseInfo = new PurchaseReporter.PurchaseInfo(adValue.getValueMicros() / 1000000.0, adPlatConfig.platId, adzConfig.adzCode, mBannerLoadName);
                            purchaseInfo.setPrecisionType(adValue.getPrecisionType());
                            PurchaseReporter.getInstance().reportAdmobAppPurchase(purchaseInfo);
                            String price = NumberFormatUtil.formatPrice(adValue.getValueMicros());
                            // Ads served by AdMob's own adapter report through reportAdvPrice;
                            // other networks report against the current show id, or store the
                            // price under adzId when no show id exists yet.
                            if (TextUtils.equals(mBannerLoadName, AdmobSdkManager.ADMOB_ADAPTER_NAME)) {
                                reportAdvPrice(price, 1);
                            } else {
                                String showId = ReportManager.getInstance().getShowIdValue(adzConfig.adzId);
                                if (!TextUtils.isEmpty(showId)) {
                                    ReportManager.getInstance().reportPrice(showId, price);
                                } else {
                                    ReportManager.getInstance().saveShowPrice(adzConfig.adzId, price);
                                }
                            }
                        }
                    }
                });
                mBanner.setAdUnitId(mPid);
                AdSize adSize;
                // Portrait uses the screen width passed through getAdSize; landscape uses a fixed
                // 360 dp width, which onAdLoaded matches with dip2px(ctx, 360).
                if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    int widthPixels = CommonUtil.getScreenWidth(ctx);
                    adSize = getAdSize(widthPixels);
                } else {
                    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, 360);
                }
                mBanner.setAdSize(adSize);
                mBanner.setAdListener(bannerListener);
                mBanner.loadAd(getRequest(ctx));
                // The height is taken from the requested size, not from the loaded ad.
                mBannerHeight = adSize.getHeightInPixels(ctx);
                setRotaRequestTime();
            }
        });
        return true;
    }

    private AdListener bannerListener = new AdListener() {

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        @Override
        public void onAdClosed() {
            log("Closed");
            notifyCloseAd();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Results that arrive after a timeout or once the activity is finishing are dropped.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            if (mRequestBack) {
                return;
            }
            mRequestBack = true;
            // Failures always count as a request, while successes count only when served by the
            // AdMob adapter itself.
            reportRequestAd();
            String error = "FailedToLoad = " + loadAdError.getCode();
            log(error);
            notifyRequestAdFail(error);
            RequestReporter.getInstance().reportErrorMsg(new RequestReporter.RequestErrorInfo(loadAdError.getCode(), loadAdError.getMessage()));
            setRotaRequestTime();
        }

        @Override
        public void onAdImpression() {
            log("onAdImpression");
            notifyShowAd();
        }

        @Override
        public void onAdLoaded() {
            // mBanner may already be destroyed and nulled by onFinishClearCache.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing() || mBanner == null) {
                return;
            }
            if (mRequestBack) {
                return;
            }
            mRequestBack = true;
            log("Loaded");
            mHasBannerClick = false;
            // Without response info the name keeps its previous value, initially "".
            if (mBanner.getResponseInfo() != null) {
                mBannerLoadName = mBanner.getResponseInfo().getMediationAdapterClassName();
            }

            // Banners from other mediation networks set canReportData to false and skip both
            // request reports.
            if (!TextUtils.equals(mBannerLoadName, AdmobSdkManager.ADMOB_ADAPTER_NAME)) {
                canReportData = false;
            } else {
                canReportData = true;
                reportRequestAd();
                reportRequest();
            }
            RequestReporter.getInstance().reportAdSuccess();
            notifyRequestAdSuccess();
            RelativeLayout.LayoutParams layoutParams;
            // Portrait banners span the parent's width; landscape banners are 360 dp wide and
            // centered.
            if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBannerHeight);
            } else {
                layoutParams = new RelativeLayout.LayoutParams(CommonUtil.dip2px(ctx, 360), mBannerHeight);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            }

            addAdView(mBanner, layoutParams);
            setRotaRequestTime();
        }

        @Override
        public void onAdOpened() {
            log("Opened");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }

        }
    };

    /**
     * 返回AdSize对象的方法
     */
    private AdSize getAdSize(int widthPixels) {
        // Caps the width at 1536 px, then converts it to dp with a truncating cast, e.g. 1080 px
        // at density 2.75 gives 392 dp, and 2000 px at density 2.0 is capped to 1536 and gives 768
        // dp.
        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int maxWidth = 1536;
        if (widthPixels > maxWidth) {
            widthPixels = maxWidth;
        }
        float density = outMetrics.density;
        int adWidthPixels = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, adWidthPixels);
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void onFinishClearCache() {
        // The view is removed from rootView before it is destroyed, and its listener is detached
        // first so destroy triggers no callbacks here.
        if (bannerListener != null) {
            bannerListener = null;
        }
        if (rootView != null && mBanner != null) {
            rootView.removeView(mBanner);
        }
        if (mBanner != null) {
            mBanner.setAdListener(null);
            mBanner.destroy();
            mBanner = null;
        }
    }

    private AdRequest getRequest(Context context) {
        // No extras bundle is passed; the request is built from adzConfig by the SDK manager.
        return AdmobSdkManager.getInstance().getBannerRequestWithBundle(context, null, adzConfig);
    }

    private void log(String log) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Admob Banner " + log);
    }

    @Override
    public void onPause() {
        // Null checks cover calls made before a load or after onFinishClearCache.
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    @Override
    public void onResume() {
        if (mBanner != null) {
            mBanner.resume();
        }
    }
}
