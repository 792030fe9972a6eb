/*
 * Turns an interstitial SDK's callbacks into reports and calls to the core's InterCoreListener.
 * Request outcomes stop the base timer, are reported, then passed on; show, show error and click
 * are reported before being passed on, while a close is only passed on. Each listener call is
 * guarded, since finish() sets coreListener to null.
 */
package com.jh.adapters;

import android.content.Context;

import com.jh.utils.LogUtil;

/**
 * Base for interstitial adapters. It holds the listener and filters SDK callbacks that arrive
 * after a request timeout.
 */
public abstract class BaseInterstitialAdapter extends BaseAdAdapter {
    protected AdEventHub.InterCoreListener coreListener;

    /**
     * The base fields are set here because BaseAdAdapter declares no constructor; adzConfig must
     * not be null, since startTimer() reads its reqOutTime when handle() runs.
     */
    public BaseInterstitialAdapter(Context context, ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig,
                                   AdEventHub.InterCoreListener coreListener) {
        this.ctx = context;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = coreListener;
    }

    @Override
    public void finish() {
        // The cache is cleared while coreListener is still set, so anything the subclass does
        // there can still reach the core.
        onFinishClearCache();
        coreListener = null;
        ctx = null;
    }

    @Override
    public void notifyRequestAdSuccess() {
        // The core has already heard the timeout failure, so a late fill is dropped with no report
        // and no listener call.
        if (isTimeOut)
            return;

        LogUtil.LogD(getClass().getSimpleName() + " notifyRequestAdSuccess");
        stopTimer();
        if (isCacheRequest())
            reportRequestAdScucess();
        if (coreListener != null)
            coreListener.onReceiveAdSuccess(this);
    }

    /**
     * The timeout runnable sets isTimeOut before it calls this with "requestTimeOut", which is why
     * that message still passes. With a reqOutTime of 10000, an SDK error that arrives at 12 s is
     * dropped.
     */
    @Override
    public void notifyRequestAdFail(String msg) {
        // After a timeout only the "requestTimeOut" failure passes.
        if (isTimeOut && !"requestTimeOut".equals(msg))
            return;

        LogUtil.LogD(getClass().getSimpleName() + " notifyRequestAdFail:" + msg);
        stopTimer();
        // Unlike a fill, a failure is reported whatever isCacheRequest() returns.
        reportRequestAdFail(msg);
        if (coreListener != null)
            coreListener.onReceiveAdFailed(this, msg);
    }

    @Override
    public void notifyBidPrice(double price) {
        // The base method only logs; the price reaches the auction through the core.
        super.notifyBidPrice(price);
        if (coreListener != null)
            coreListener.onBidPrice(this, price);
    }

    @Override
    public void notifyShowAd() {
        if (isTimeOut)
            return;
        LogUtil.LogD(getClass().getSimpleName() + " notifyShowAd");
        // A null id makes reportShowAd create a new UUID and save it as the zone's show id.
        reportShowAd(null, 0);
        if (coreListener != null)
            coreListener.onShowAd(this);
    }

    @Override
    public void notifyShowAdError(int errorCode, String errorMsg) {
        LogUtil.LogD(getClass().getSimpleName() + " notifyShowAdError:" + errorCode + " " + errorMsg);
        reportShowAdError(errorCode, errorMsg);
        if (coreListener != null)
            coreListener.onShowAdError(this, errorCode, errorMsg);
    }

    @Override
    public void notifyClickAd() {
        LogUtil.LogD(getClass().getSimpleName() + " notifyClickAd");
        reportClickAd();
        if (coreListener != null)
            coreListener.onClickAd(this);
    }

    public void notifyCloseAd() {
        LogUtil.LogD(getClass().getSimpleName() + " notifyCloseAd");
        if (coreListener != null)
            coreListener.onCloseAd(this);
    }
}
