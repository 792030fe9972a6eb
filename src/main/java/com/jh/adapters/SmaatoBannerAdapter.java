/*
 * Serves banners won through server-to-server bidding and renders them without a network SDK.
 * preLoadBid builds the bid request from the configured app and placement ids, and onBidResult
 * keeps the parser and media returned by the bidding server and reports the price. startRequestAd
 * needs that media: HTML markup goes into a WebView and an image URL is fetched through the Volley
 * queue, and both paths then call doShow. doShow attaches the banner to rootView, notifies the
 * show and fires the impression trackers. Clicks open the target link with an ACTION_VIEW intent
 * and fire the click trackers. receiveBidResult forwards win or loss with the stored notice URLs,
 * and onFinishClearCache detaches the banner and cancels pending work.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.common.common.UserApp;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.NumberFormatUtil;
import com.jh.biddingkit.bidbean.BidMediaBean;
import com.jh.utils.LogUtil;

import java.util.ArrayList;
import java.util.Map;

import app.bid.BidInfo;
import app.bid.BidResultParser;

public class SmaatoBannerAdapter extends BannerAdapterBase {
    public final static int ADPLAT_S2S_ID = 886;

    private RelativeLayout bannerLayout;
    /**
     * Set by each render and cleared by trackShow, so impression trackers fire once per rendered
     * ad.
     */
    private boolean canTrackShow;
    /**
     * Set only after display and cleared by the first click, so later clicks still open the link
     * but no longer fire click trackers.
     */
    private boolean canTrackClick;
    /**
     * Kept from onBidResult: the parser supplies the win and loss URLs, the media bean supplies
     * what to render and which trackers to call.
     */
    private BidResultParser resultBidder;
    private VolleySingleton singleton;
    private ImageRequest mImageRequest;
    private BidMediaBean bidMediaBean;


    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public SmaatoBannerAdapter(ViewGroup viewGroup, Context context,
                               ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig,
                               AdEventHub.AdEventListener listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Smaato S2S banner " + msg);
    }

    @Override
    protected BidInfo preLoadBid() {
        log(" prLoadBid");
        // adIdVals holds appId then placementId; with fewer than two parts no bid is made.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            return null;
        }

        // The bidding server id 31 is also sent as platId, while this adapter's configured platId
        // goes into adzTag.
        setBiddingServerId("31");

        return new BidInfo()
                .setAppId(adIds[0]).setPlacementId(adIds[1])
                .setPlatId(NumberFormatUtil.format(31))
                .setAdzTag(NumberFormatUtil.format(adPlatConfig.platId))
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void onBidResult(BidResultParser resultBidder) {
        // Stored before the price is reported, so startRequestAd and receiveBidResult find them
        // once bidding continues.
        this.resultBidder = resultBidder;
        this.bidMediaBean = resultBidder.getBidMediaBean();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void receiveBidResult(boolean isWinner, double announcedPriceCpm, String currency, Map<String, Object> winnerAdInfo) {
        super.receiveBidResult(isWinner, announcedPriceCpm, currency, winnerAdInfo);
        // Without a stored bid result there are no win or loss URLs to send.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWinner, resultBidder.getNurl(), resultBidder.getLurl(), announcedPriceCpm, currency);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Nothing can be rendered until a bid result has supplied the media.
        if (bidMediaBean == null) return false;

        // The queue is taken from the application and used both for the image download and for
        // tracker calls.
        singleton = VolleySingleton.getInstance(UserApp.curApp());

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int adType = bidMediaBean.getMediaType();

                // Media type 1 is rendered as HTML and 2 as an image. Any other type fails the load.
                switch (adType) {
                    case 1:// html
                        renderWebViewBanner();
                        break;
                    case 2:// 图片
                        renderImageBanner();
                        break;
                    default:
                        notifyRequestAdFail("");
                        break;
                }
            }
        });

        return true;
    }

    private void renderWebViewBanner() {// html
        String html = bidMediaBean.getMediaContent();
        // Empty markup fails the load instead of showing a blank banner.
        if (!TextUtils.isEmpty(html)) {
            WebView webview = new WebView(ctx);
            webview.setVerticalScrollBarEnabled(false);
            webview.setHorizontalScrollBarEnabled(false);
            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets http resources load inside the markup; this setting exists from Lollipop
                // on.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setBlockNetworkImage(false);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url,
                                          Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    log(" shouldOverrideUrlLoading Url " + url);

                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        doClick(uri);
                    }
                    // Returning true stops the WebView from navigating, so every link in the
                    // markup goes to doClick and opens outside the banner.
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    log("onReceivedSslError " + error.toString());
                    super.onReceivedSslError(view, handler, error);
                }
            });

            bannerLayout = new RelativeLayout(ctx);

            // The banner content is fixed at 320 by 50 dp, whatever size the markup itself asks
            // for.
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                    CommonUtil.dip2px(ctx,320), CommonUtil.dip2px(ctx,50));
            bannerLayout.addView(webview, contentParams);

            // The markup is loaded from the string, with no base URL, instead of being fetched
            // from a URL.
            webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

            // Success and show are reported right after loading starts, without waiting for the
            // page to finish.
            canTrackShow = true;
            notifyRequestAdSuccess();
            log(" webView");
            doShow();

        } else {
            notifyRequestAdFail("");
        }
    }

    private void renderImageBanner() {// 图片
        String img = bidMediaBean.getImgUrl();
        if (!TextUtils.isEmpty(img)) {
            // Volley hands the bitmap to the listener on the main thread; a width and height of 0
            // decode it without resizing, and RGB_565 uses two bytes per pixel with no alpha.
            mImageRequest = new ImageRequest(img, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {

                    if (response != null) {
                        log(" onResponse 请求图片成功");
                        initImageBannerView(response, bidMediaBean);

                    } else {
                        log(" onResponse 请求图片错误");
                        notifyRequestAdFail("image null");
                    }

                }
            }, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    log(" onResponse 请求图片错误");
                    notifyRequestAdFail("image null");
                }
            });

            // singleton is null after onFinishClearCache; the load then fails instead of queueing.
            if (singleton != null) {
                singleton.addToRequestQueue(mImageRequest);
            } else {
                notifyRequestAdFail("");
            }

        } else {
            notifyRequestAdFail("");
        }
    }

    private void initImageBannerView(Bitmap response, final BidMediaBean mediaBean) {
        // Each render builds a new layout; views from earlier renders leave rootView when doShow
        // clears it.
        bannerLayout = new RelativeLayout(ctx);
        ImageView iv = new ImageView(ctx);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log(" onAdClicked ");

                // Image banners open the bid's call-to-action URL; when it is empty the click does
                // nothing and is not notified.
                String url = mediaBean.getCtaUrl();
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    doClick(uri);
                }
            }
        });
        iv.setImageBitmap(response);

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                CommonUtil.dip2px(ctx,320), CommonUtil.dip2px(ctx,50));
        bannerLayout.addView(iv, contentParams);

        canTrackShow = true;


        notifyRequestAdSuccess();
        log(" imageView");
        doShow();

    }

    private void doShow() {
        // 开始展示
        if (rootView != null) {
            // rootView is cleared first so only this banner is shown, centered, 50 dp high and as
            // wide as its 320 dp content.
            rootView.removeAllViews();

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, CommonUtil.dip2px(UserApp.curApp(), 50));
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            if (bannerLayout != null) {
                bannerLayout.setLayoutParams(lp);
                rootView.addView(bannerLayout);
            }
        }

        // The show is notified, click tracking armed and impressions fired even when rootView is
        // null.
        notifyShowAd();
        canTrackClick = true;
        trackShow();
    }

    /**
     * Fire-and-forget GET to a tracker URL; the reply is only logged, and nothing is sent once the
     * queue has been cleared.
     */
    private void doTrack(String url) {
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                log(" onResponse ");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                log(" onErrorResponse " + volleyError);
            }
        });
        if (singleton != null) {
            singleton.addToRequestQueue(stringRequest);
        }
    }

    private void doClick(Uri uri) {
        try {
            // The link opens in whatever app handles ACTION_VIEW for it; if none does,
            // startActivity throws, the exception is printed and no click is notified or tracked.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            if (ctx != null) {
                ctx.startActivity(intent);
                notifyClickAd();
                trackClick();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackShow() {
        if (canTrackShow) {
            canTrackShow = false;
            ArrayList<String> impressiontrackers = bidMediaBean.getImpressiontrackers();
            // Each listed impression URL gets its own request.
            for (String url : impressiontrackers) {
                doTrack(url);
            }
        }
    }

    private void trackClick() {
        if (canTrackClick) {
            canTrackClick = false;
            ArrayList<String> clicktrackers = bidMediaBean.getClicktrackers();
            for (String url : clicktrackers) {
                doTrack(url);
            }
        }
    }


    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Cleanup runs only while the Activity is alive, and on the UI thread where the views were
        // built.
        if (ctx == null || ((Activity) ctx).isFinishing()) return;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerLayout != null) {
                    if (rootView != null) {
                        rootView.removeView(bannerLayout);
                    }
                    bannerLayout = null;
                }

                // With the queue dropped, doTrack sends nothing and renderImageBanner fails until
                // startRequestAd fetches the queue again.
                if (singleton != null) {
                    singleton = null;
                }

                if (mImageRequest != null) {
                    // Cancelling stops Volley from delivering a pending image, so no banner is
                    // built after the cache is cleared.
                    mImageRequest.cancel();
                    mImageRequest = null;
                }
            }
        });
    }
}
