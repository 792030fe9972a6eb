package com.jh.adapters;

import android.app.Application;

/**
 * Base of the adapters that initialise a network's SDK at app start, for the platforms in
 * getPLAT_IDS().
 */
public abstract class BaseSdkAdapter {
    private boolean delayInit = false;

    public abstract int[] getPLAT_IDS();

    public abstract void initAdsSdk(Application application, String initValue);

    public void updatePrivacyStates() {
    }

    /**
     * True when the SDK's init waits for its first ad request instead of app start.
     */
    protected boolean delayInit() {
        return delayInit;
    }

    public void setDelayInit(boolean delayInit) {
        this.delayInit = delayInit;
    }
}
