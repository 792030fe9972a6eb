/*
 * Base class for banner adapters. It stores the context, configs, container and listener, and
 * turns SDK results into report calls and listener callbacks. Most results are dropped once the
 * request has timed out. finish clears the listener, container and context, so later notify calls
 * reach no listener and addAdView adds nothing.
 */
package com.jh.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jh.utils.LogUtil;

/**
 * Base for banner adapters. It holds the container the banner goes into and the listener, and
 * filters SDK callbacks that arrive after a request timeout.
 */
public abstract class BannerAdapterBase extends BaseAdAdapter {
    protected AdEventHub.AdEventListener coreListener;
    protected ViewGroup rootView;

    public BannerAdapterBase(ViewGroup rootView, Context context, ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig,
                             AdEventHub.AdEventListener coreListener) {
        this.ctx = context;
        this.rootView = rootView;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = coreListener;
    }

    @Override
    public void finish() {
        onFinishClearCache();
        coreListener = null;
        rootView = null;
        ctx = null;
    }

    /**
     * Puts the banner view into the container.
     */
    public void addAdView(View view) {
        // rootView is null after finish, so a view that arrives then is dropped.
        if (rootView != null)
            rootView.addView(view);
    }

    public void addAdView(View view, ViewGroup.LayoutParams params) {
        if (rootView != null)
            rootView.addView(view, params);
    }

    @Override
    public void notifyRequestAdSuccess() {
        // After a timeout, a late success reaches neither the report nor the listener.
        if (isTimeOut)
            return;

        LogUtil.LogD(getClass().getSimpleName() + " notifyRequestAdSuccess");
        stopTimer();
        // Only a cache request is reported as a success here.
        if (isCacheRequest())
            reportRequestAdScucess();
        if (coreListener != null)
            coreListener.onReceiveAdSuccess(this);
    }

    @Override
    public void notifyRequestAdFail(String msg) {
        // After a timeout only the "requestTimeOut" failure passes.
        if (isTimeOut && !"requestTimeOut".equals(msg))
            return;

        LogUtil.LogD(getClass().getSimpleName() + " notifyRequestAdFail:" + msg);
        stopTimer();
        // Every failure that passes the filter is reported, the timeout failure included.
        reportRequestAdFail(msg);
        if (coreListener != null)
            coreListener.onReceiveAdFailed(this, msg);
    }

    @Override
    public void notifyBidPrice(double price) {
        // The base class handles the price first; the listener hears it even after a timeout.
        super.notifyBidPrice(price);
        if (coreListener != null)
            coreListener.onBidPrice(this, price);
    }

    @Override
    public void notifyShowAd() {
        // A show after a timeout is neither reported nor passed on; clicks and closes have no such
        // check.
        if (isTimeOut)
            return;
        LogUtil.LogD(getClass().getSimpleName() + " notifyShowAd");
        reportShowAd(null, 0);
        if (coreListener != null)
            coreListener.onShowAd(this);
    }

    @Override
    public void notifyShowAdError(int errorCode, String errorMsg) {
        // Show errors are only reported, because the banner listener has no callback for them.
        reportShowAdError(errorCode, errorMsg);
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
