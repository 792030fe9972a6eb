/*
 * Base for splash adapters. It holds the root view, context, configs and core listener, and turns
 * platform callbacks into reports and CoreListener calls. handle starts the timer, asks the
 * subclass to begin its load through startRequestAd, and stops the timer if the request cannot
 * start. Success, failure and show notifications are dropped once isTimeOut is set, but click,
 * close and show-error notifications are not. finish releases the subclass cache first, then
 * clears the listener, view and context, so later callbacks reach no listener.
 */
package com.jh.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.jh.utils.LogUtil;

public abstract class BaseSplashAdapter extends BaseAdAdapter{
    protected CoreModels.CoreListener coreListener;
    protected ViewGroup rootView;
    public BaseSplashAdapter(ViewGroup rootView, Context context, ConfigModels.AdzConfig adzConfig, ConfigModels.AdPlatConfig adPlatConfig,
                       CoreModels.CoreListener coreListener) {
        this.ctx = context;
        this.rootView = rootView;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = coreListener;
    }

    @Override
    public boolean handle(int type) {
        // A true return from startRequestAd only means the load began. The outcome arrives later
        // through notifyRequestAdSuccess or notifyRequestAdFail, and both of those stop the timer.
        startTimer();
        boolean success =startRequestAd();
        if(success) {
            if(isCacheRequest())
                reportRequestAd();
        }
        else
            stopTimer();
        return success;
    }

    @Override
    public void finish() {
        // Subclass cleanup runs first, while ctx and the listener are still set.
        onFinishClearCache();
        coreListener = null;
        rootView = null;
        ctx = null;
    }

    public abstract void onFinishClearCache();

    public abstract boolean startRequestAd() ;

    @Override
    public void notifyRequestAdSuccess() {
        if(isTimeOut)
            return ;

        LogUtil.LogD(getClass().getSimpleName() + " notifyRequestAdSuccess");
        stopTimer();
        if(isCacheRequest())
            reportRequestAdScucess();
        if(coreListener != null){
            coreListener.onReceiveAdSuccess(this);
        }

    }

    @Override
    public void notifyShowAdError(int errorCode, String errorMsg) {
        reportShowAdError(errorCode,errorMsg);
    }

    @Override
    public void notifyRequestAdFail(String msg) {
        // After a timeout only the "requestTimeOut" message gets through, so the timeout itself is
        // still reported while a late platform failure is ignored.
        if(isTimeOut && !"requestTimeOut".equals(msg))
            return;

        LogUtil.LogD(getClass().getSimpleName()+" notifyRequestAdFail:"+msg);
        stopTimer();
        reportRequestAdFail(msg);
        if(coreListener != null){
            coreListener.onReceiveAdFailed(this,msg);
        }
    }

    @Override
    public void notifyShowAd(){
        if(isTimeOut)
            return ;
        LogUtil.LogD(getClass().getSimpleName()+" notifyShowAd");
        reportShowAd(null, 0);
        if(coreListener != null)
            coreListener.onShowAd(this);
    }

    @Override
    public void notifyClickAd(){
        LogUtil.LogD(getClass().getSimpleName()+" notifyClickAd");
        reportClickAd();
        if(coreListener != null)
            coreListener.onClickAd(this);
    }

    public void notifyCloseAd(){
        LogUtil.LogD(getClass().getSimpleName()+" notifyCloseAd");
        if(coreListener != null)
            coreListener.onCloseAd(this);
    }
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
