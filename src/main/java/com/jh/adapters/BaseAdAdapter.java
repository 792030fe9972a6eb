package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.ReportManager;
import com.jh.utils.LogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import app.bid.BidInfo;
import app.bid.BidResultParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of every ad adapter. It holds the context and the configs, runs the request timer, reports
 * the adapter's events and takes part in bidding. Each format's base tells its own listener.
 */
public abstract class BaseAdAdapter {

    /**
     * Hears at once whether a request came back filled.
     */
    public interface ReaAdListener {
        void ReqCallBack(boolean success);
    }

    private static OkHttpClient httpClient;

    protected Context ctx;
    protected ConfigModels.AdzConfig adzConfig;
    protected ConfigModels.AdPlatConfig adPlatConfig;
    // Milliseconds a request may run, taken from adzConfig when the timer starts
    protected int reqOutTime;
    // Set when the timer fires; answers that come later are dropped
    protected boolean isTimeOut = false;
    // False while the fill came from a network this adapter does not report for
    protected boolean canReportData = true;
    protected ReaAdListener mReaAdListener;
    // The bid server's id of this platform (S2S)
    protected String biddingServerId;
    protected long rotaRequestTime;

    private final Handler timerHandler = new Handler(Looper.getMainLooper());

    private final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // The failure goes out while the listener is still set, since requestTimeOut() may
            // finish the adapter.
            isTimeOut = true;
            notifyRequestAdFail("requestTimeOut");
            requestTimeOut();
        }
    };

    /**
     * Starts the request: the timer runs from before it, and a request that is not sent stops it.
     */
    public boolean handle(int type) {
        startTimer();
        boolean success = startRequestAd();
        if (success) {
            if (isCacheRequest())
                reportRequestAd();
        } else
            stopTimer();
        return success;
    }

    public abstract boolean startRequestAd();

    public abstract void onFinishClearCache();

    public abstract void finish();

    public abstract void notifyRequestAdSuccess();

    public abstract void notifyRequestAdFail(String msg);

    public abstract void notifyShowAd();

    public abstract void notifyShowAdError(int errorCode, String errorMsg);

    public abstract void notifyClickAd();

    /**
     * A C2S bidder's load answers with its price: the price is its bid.
     */
    public void notifyRequestAdSuccess(double price) {
        if (isTimeOut)
            return;
        notifyBidPrice(price);
        notifyRequestAdSuccess();
    }

    public void startShowAd() {
    }

    /**
     * Called when the request timed out, after the failure went out.
     */
    public void requestTimeOut() {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * False for an adapter that reports its requests itself, once its load tells who filled it.
     */
    public boolean isCacheRequest() {
        return true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void setReaAdListener(ReaAdListener listener) {
        mReaAdListener = listener;
    }

    protected void startTimer() {
        isTimeOut = false;
        reqOutTime = adzConfig.reqOutTime;
        timerHandler.removeCallbacks(timeOutRunnable);
        timerHandler.postDelayed(timeOutRunnable, reqOutTime);
    }

    protected void stopTimer() {
        timerHandler.removeCallbacks(timeOutRunnable);
    }

    // ***************** reports ***********************

    private void report(String event, String value) {
        if (!canReportData)
            return;
        ReportManager.getInstance().reportEvent(event, adzConfig.adzId, adPlatConfig.platId, value);
    }

    protected void reportRequestAd() {
        report("request", "");
    }

    protected void reportRequestAdScucess() {
        report("requestSuccess", "");
    }

    protected void reportRequestAdFail(String msg) {
        report("requestFail", msg);
    }

    /**
     * The filled request of an adapter that is no cache request, as notifyRequestAdSuccess
     * reports it for the others.
     */
    protected void reportRequest() {
        reportRequestAdScucess();
    }

    /**
     * Each show gets an id (a new one for null). A price saved for the zone before it is reported
     * with it, also for fills that are not reported here.
     */
    protected void reportShowAd(String showId, int showType) {
        if (showId == null)
            showId = UUID.randomUUID().toString();
        report("show", showId + " " + showType);
        ReportManager.getInstance().saveShowId(adzConfig.adzId, showId);
    }

    protected void reportClickAd() {
        report("click", "");
    }

    protected void reportShowAdError(int errorCode, String errorMsg) {
        report("showError", errorCode + " " + errorMsg);
    }

    protected void reportAdvPrice(String price, int priceType) {
        report("price", price + " " + priceType);
    }

    /**
     * Keeps the time of the latest request, which the banner rotation goes by.
     */
    protected void setRotaRequestTime() {
        rotaRequestTime = System.currentTimeMillis();
    }

    // ***************** bidding ***********************

    /**
     * True for a C2S bidder that bids through preLoadBid() before startRequestAd(); its price
     * comes through notifyBidPrice.
     */
    protected boolean isPreLoadBid() {
        return false;
    }

    /**
     * Starts a bid. A C2S bidder returns an empty BidInfo and notifies its price later; an S2S
     * bidder returns what goes to the bid server, whose answer comes to onBidResult. Null: no bid.
     */
    protected BidInfo preLoadBid() {
        return null;
    }

    public boolean isBidding() {
        return adPlatConfig.bidding;
    }

    public void notifyBidPrice(double price) {
        LogUtil.LogDByBiddingDebug(getClass().getSimpleName() + " notifyBidPrice:" + price);
    }

    /**
     * The bid server's answer for this adapter: its price is the bid.
     */
    public void onBidResult(BidResultParser result) {
        notifyBidPrice(result.getPrice());
    }

    /**
     * The auction's outcome for this adapter.
     */
    public void receiveBidResult(boolean isWin, double price, String currency, Map<String, Object> extra) {
        LogUtil.LogDByBiddingDebug(getClass().getSimpleName() + " receiveBidResult win:" + isWin + " price:" + price + " " + currency);
    }

    /**
     * Tells the bid server the outcome: the win notice url is requested on a win, the loss url on
     * a loss.
     */
    protected void notifyDisplayWinner(boolean isWin, String nurl, String lurl, double price, String currency) {
        String url = isWin ? nurl : lurl;
        LogUtil.LogDByBiddingDebug(getClass().getSimpleName() + " notifyDisplayWinner win:" + isWin + " price:" + price + " " + currency + " url:" + url);
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null)
            return;
        getHttpClient().newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.LogDByBiddingDebug("notifyDisplayWinner fail:" + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtil.LogDByBiddingDebug("notifyDisplayWinner code:" + response.code());
                response.close();
            }
        });
    }

    public void setBiddingServerId(String id) {
        biddingServerId = id;
    }

    private static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null)
            httpClient = new OkHttpClient();
        return httpClient;
    }
}
