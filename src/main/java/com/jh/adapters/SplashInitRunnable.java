/*
 * Runs on the UI thread from TTHotSplashAdapter.startRequestAd. It initialises PangleSdkManager
 * with the app id and hands the placement id to SplashInitCallback.
 */
package com.jh.adapters;

class SplashInitRunnable implements Runnable {
    final TTHotSplashAdapter adapter;
    final String appId;
    final String pid;

    SplashInitRunnable(TTHotSplashAdapter adapter, String appId, String pid) {
        this.adapter=adapter;
        this.appId=appId;
        this.pid=pid;
    }

    @Override
    public void run() {
        PangleSdkManager.getInstance().initSDK(adapter.ctx , appId, new SplashInitCallback(this));
    }
}
