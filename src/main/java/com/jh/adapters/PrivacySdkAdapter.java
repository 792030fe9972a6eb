/*
 * Registers platform id 678 and starts the privacy SDK through PrivacySdkManager unless
 * delayInit() asks to defer; privacy state updates are forwarded only after the manager reports it
 * is initialized.
 */
package com.jh.adapters;

import android.app.Application;

public class PrivacySdkAdapter extends BaseSdkAdapter {

    public static final int[] PLAT_IDS = {678};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String appKeyConfig) {
        if (delayInit()) {
            return;
        }
        PrivacySdkManager.getInstance().initSDK(application, appKeyConfig, null);
    }

    @Override
    public void updatePrivacyStates() {
        if (PrivacySdkManager.getInstance().isInit()) {
            PrivacySdkManager.getInstance().updatePrivacyStates();
        }
    }
}
