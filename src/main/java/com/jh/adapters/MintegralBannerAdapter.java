/*
 * Loads and shows a Mintegral banner inside the host root view. startRequestAd reads
 * "appId,appKey,unitId" from the config and checks the Activity. If the SDK is not initialised
 * yet, it starts initialisation and fails this attempt. Otherwise loadAd builds an MBBannerView on
 * the UI thread, sized by screen orientation, attaches the shared adListener and loads it. The
 * listener forwards load results, impressions, clicks and closes to the base-class notify methods,
 * and adds the view once it has loaded. onFinishClearCache detaches and releases the view, and
 * onPause/onResume pass lifecycle events to it.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.BaseActivityHelper;
import com.common.common.UserApp;
import com.common.common.utils.CommonUtil;
import com.jh.utils.LogUtil;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

public class MintegralBannerAdapter extends BannerAdapterBase {
    public  static final int ADPLAT_ID = 661;
    private MBBannerView mMBBannerView;
    /**
     * Static, so every instance shares it; log rebuilds it from the configured platId before each
     * message.
     */
    private static String TAG = ADPLAT_ID + "------Mintegral Banner ";


    public MintegralBannerAdapter(ViewGroup rootView, Context ctx, ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig, AdEventHub.AdEventListener eventListener) {
        super(rootView, ctx, adzConfig, adPlatConfig, eventListener);
    }

    /**
     * The view is created and loaded inside runOnUiThread because Android views must be built on
     * the main thread; ctx must be an Activity, otherwise the cast throws ClassCastException.
     */
    private void loadAd(final String unitId) {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int surW = CommonUtil.getScreenWidth(UserApp.curApp());
                int surH = CommonUtil.getScreenHeight(UserApp.curApp());
                boolean isLandscape = false;
                // Landscape only when width is strictly greater than height, e.g. 1920x1080 is
                // landscape, while a square screen counts as portrait.
                if (surW > surH) {
                    isLandscape = true;
                }

                mMBBannerView = new MBBannerView(ctx);

                RelativeLayout.LayoutParams layoutParams;
                // Landscape gets a fixed 320x50 dp box; portrait spans the full parent width at 56
                // dp. Both are centered in the parent by the rule below.
                if (isLandscape) {
                    //横屏 320 * 50
                    layoutParams = new RelativeLayout.LayoutParams(CommonUtil.dip2px(UserApp.curApp(), 320), CommonUtil.dip2px(UserApp.curApp(), 50));
                } else {
                    layoutParams = new RelativeLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(UserApp.curApp(), 56));
                }
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                mMBBannerView.setLayoutParams(layoutParams);

                // The size given to the SDK differs by orientation: landscape passes 320 and 50 as
                // written, while portrait passes the screen width and 56 dp converted to pixels.
                if (isLandscape) {
                    mMBBannerView.init(new BannerSize(4, 320, 50), "", unitId);
                } else {
                    mMBBannerView.init(new BannerSize(5, BaseActivityHelper.getScreenWidth(UserApp.curApp()), CommonUtil.dip2px(UserApp.curApp(), 56)), "", unitId);
                }

                mMBBannerView.setAllowShowCloseBtn(false);

                /**
                 * 开启定时刷新设置。
                 * 不设置此行代码或 time 参数 <=0 均不开启定时刷新。
                 */
                mMBBannerView.setRefreshTime(0);

                // The listener is attached before load() so that the load callbacks reach it.
                mMBBannerView.setBannerAdListener(adListener);

                mMBBannerView.load();

            }
        });

    }

    private void log(String msg) {
        TAG = adPlatConfig.platId + "------Mintegral Banner ";
        LogUtil.LogDByDebug(TAG + msg);
    }


    @Override
    public void onFinishClearCache() {
        // Dropping the field reference alone does not unhook the view; the view still holds the
        // listener until setBannerAdListener(null) below.
        if (adListener != null) {
            adListener = null;
        }
        // The view is removed from the root before release(), so a released view never stays in
        // the layout.
        if (rootView != null && mMBBannerView != null) {
            rootView.removeView(mMBBannerView);
        }

        if (mMBBannerView != null) {
            mMBBannerView.setBannerAdListener(null);
            mMBBannerView.release();
            mMBBannerView = null;
        }
    }

    @Override
    public void onPause() {
        if (mMBBannerView != null) {
            mMBBannerView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mMBBannerView != null) {
            mMBBannerView.onResume();
        }
    }



    @Override
    public boolean startRequestAd() {
        String adIdStr = adPlatConfig.adIdVals;
        String[] ids = adIdStr.split(",");
        // String.split drops trailing empty parts, so "a,b," yields only 2 elements and the
        // request fails here.
        if (ids.length < 3) {
            return false;
        }
        String appId, appkey, adUnitId;

        appId = ids[0];
        appkey = ids[1];
        adUnitId = ids[2];
        log(" unitid: " + adUnitId);

        // Only appId and the unit id are required; the app key is not checked.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adUnitId)) {
            return false;
        }

        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // The whole adIdVals string goes to the init manager. This attempt returns false, and only
        // a later request made after initialisation reaches loadAd.
        if (!MintegralInitManager.getInstance().isInit()) {
            MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return false;
        }

        loadAd(adUnitId);

        return true;
    }

    BannerAdListener adListener = new BannerAdListener() {
        @Override
        public void onLoadFailed(MBridgeIds mBridgeIds, String msg) {
            // Failures that arrive after the request timed out, or once the Activity is gone, are
            // dropped so no late result is reported.
            if (isTimeOut || null == ctx || ((Activity)ctx).isFinishing()) {
                return;
            }
            String error = "id: " + mBridgeIds + " onAdLoadFailed 请求失败  msg:" + msg;
            log(error);
            notifyRequestAdFail(error);
        }

        @Override
        public void onLoadSuccessed(MBridgeIds mBridgeIds) {
            // Also requires the view to still exist, since onFinishClearCache may have released
            // it. Success is reported before the view is added to the root.
            if (isTimeOut || null == ctx || ((Activity)ctx).isFinishing() || mMBBannerView == null) {
                return;
            }
            log("id: " + mBridgeIds + " onAdLoadSuccess 请求成功");
            notifyRequestAdSuccess();
            addAdView(mMBBannerView);
        }

        @Override
        public void onLogImpression(MBridgeIds mBridgeIds) {
            log("id: " + mBridgeIds + " ==onLogImpression==");
            // An impression is what counts as the ad being shown for the event hub.
            notifyShowAd();
        }

        @Override
        public void onClick(MBridgeIds mBridgeIds) {
            log("id: " + mBridgeIds + " onAdClicked 点击广告");
            notifyClickAd();
        }

        @Override
        public void onLeaveApp(MBridgeIds mBridgeIds) {
            log("id: " + mBridgeIds + " ==onLeaveApp==");
        }

        @Override
        public void showFullScreen(MBridgeIds mBridgeIds) {
            log("id: " + mBridgeIds + " ==showFullScreen==");
        }

        @Override
        public void closeFullScreen(MBridgeIds mBridgeIds) {
            log("id: " + mBridgeIds + " ==showFullScreen==");
        }

        @Override
        public void onCloseBanner(MBridgeIds mBridgeIds) {
            log("id: " + mBridgeIds + " onAdDismissed 关闭广告");
            notifyCloseAd();
        }
    };
}
