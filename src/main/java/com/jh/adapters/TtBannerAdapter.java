/*
 * Loads a Pangle 320x50 banner and places it in the host root view, reading "appId,placementId"
 * from the config. If the SDK is not initialised yet, startRequestAd starts initialisation and
 * fails this attempt; otherwise PAGBannerAd.loadAd answers through adLoadListener. Without
 * bidding, a loaded ad is reported and shown at once. With bidding, only a price is reported, and
 * the banner appears later when startShowAd posts startShowBanner to the UI thread. mBannerAd
 * holds the loaded ad between these steps until onFinishClearCache destroys it.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.NumberFormatUtil;
import com.jh.utils.LogUtil;

public class TtBannerAdapter extends BannerAdapterBase {

    /**
     * Static and rewritten by log on every call, so it always reflects the last instance that
     * logged.
     */
    private static String TAG = "681------TTAd Express Banner ";
    public static final int ADPLAT_C2S_ID = 818;//c2s渠道号
    public  static final int ADPLAT_ID = 681;
    private PAGBannerAd mBannerAd;

    public TtBannerAdapter(ViewGroup rootView, Context ctx, ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig, AdEventHub.AdEventListener eventListener) {
        super(rootView, ctx, adzConfig, adPlatConfig, eventListener);
    }

    private void log(String msg) {
        // The label tells bidding (C2S) requests from ordinary ones, using the configured platId.
        if (isBidding()) {
            TAG = adPlatConfig.platId+"------TTAd Express C2S Banner ";
        } else {
            TAG = adPlatConfig.platId+"------TTAd Express Banner ";
        }
        LogUtil.LogDByDebug(TAG+ msg);
    }


    @Override
    public boolean startRequestAd() {
        String adIdStr = adPlatConfig.adIdVals;
        String[] ids = adIdStr.split(",");
        log("ids : " + ids);
        // split drops trailing empty parts, so "id," has length 1 and is rejected here.
        if (ids.length < 2) {
            return false;
        }
        String appid = ids[0];
        String pid = ids[1];
        log("appid : " + appid);
        log("pid : " + pid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }

        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Initialisation is started with the app id only; this attempt still returns false, and a
        // later request does the load.
        if (!PangleSdkManager.getInstance().isInit()) {
            PangleSdkManager.getInstance().initSDK(ctx, appid, null);
            return false;
        }

        // Loading is asynchronous; the result arrives in adLoadListener, and true here only means
        // the request was sent.
        PAGBannerAd.loadAd(pid, new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50), adLoadListener);
        return true;
    }


    /**
     * 显示广告，需要在加载成功后才可以显示
     */
    @Override
    public void startShowAd() {
        log(" showAdView ");
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                startShowBanner();
            }
        });
    }



    /**
     * Wraps the banner in a new RelativeLayout, 50 dp high and centered. A View can have only one
     * parent, so it is first detached from any earlier container; adding a view that still has a
     * parent throws IllegalStateException. Does nothing if no ad has loaded.
     */
    private void startShowBanner() {
        RelativeLayout layout = new RelativeLayout(ctx);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, CommonUtil.dip2px(ctx, 50));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        if (mBannerAd != null && mBannerAd.getBannerView() != null) {
            ViewGroup vg = (ViewGroup) mBannerAd.getBannerView().getParent();
            if (vg != null){
                vg.removeView(mBannerAd.getBannerView());
            }
            layout.addView(mBannerAd.getBannerView(), layoutParams);
            addAdView(layout);
        }
    }


    @Override
    public void onFinishClearCache() {
        if (null != adLoadListener) {
            adLoadListener = null;
        }

        // Destroying the ad and clearing the reference makes any later startShowBanner call a
        // no-op.
        if (null != mBannerAd) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }

    PAGBannerAdLoadListener adLoadListener = new PAGBannerAdLoadListener() {
        @Override
        public void onError(int code, String message) {
            // Results that arrive after a timeout, or once the Activity is finishing, are ignored.
            if (isTimeOut || null == ctx || ((Activity) ctx).isFinishing()) {
                return;
            }
            String errorMsg = "paramInt : " + code + " paramString : " + message;
            log(" 请求失败 msg : " + errorMsg);
            notifyRequestAdFail(errorMsg);
        }

        @Override
        public void onAdLoaded(PAGBannerAd bannerAd) {
            if (isTimeOut || null == ctx || ((Activity) ctx).isFinishing()) {
                return;
            }
            if (bannerAd == null) {
                return;
            }
            log(" onAdLoaded ");
            // Kept so that startShowAd can display it later in bidding mode and onFinishClearCache
            // can destroy it.
            mBannerAd = bannerAd;
//设置广告互动监听回调

            mBannerAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
                @Override
                public void onAdShowed() {
                    log("onAdShowed");
                    notifyShowAd();
                }

                @Override
                public void onAdClicked() {
                    notifyClickAd();
                }

                @Override
                public void onAdDismissed() {
                    notifyCloseAd();
                }

            });

            // The "price" extra is divided by 1000 before reporting, e.g. 2500 becomes 2.5. In
            // this branch the banner is not shown until startShowAd is called.
            if (isBidding()){
                double price = NumberFormatUtil.toDouble(mBannerAd.getMediaExtraInfo().get("price"));

                double sucPrice = price/1000.0;
                notifyRequestAdSuccess(sucPrice);

            } else {
                // In non-bidding mode the banner is shown right away from this callback, after
                // success has been reported.
                notifyRequestAdSuccess();
                startShowBanner();
            }
        }
    };

}
