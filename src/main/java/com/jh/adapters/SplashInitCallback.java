package com.jh.adapters;

/**
 * Starts the splash load once Pangle init succeeds. On failure nothing is loaded and the request
 * fails.
 */
class SplashInitCallback implements BaseSdkManager.InitCallback {
    final SplashInitRunnable runnable;

    SplashInitCallback(SplashInitRunnable runnable) {
        this.runnable=runnable;
    }

    @Override
    public void onInitSucceed(Object value) {
        runnable.adapter.loadSplash(runnable.pid);
    }

    @Override
    public void onInitFail(Object msg) {
        runnable.adapter.notifyRequestAdFail(String.valueOf(msg));
    }
}
