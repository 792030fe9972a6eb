/*
 * Registers platform id 709 for Mintegral. It starts MintegralInitManager init without a callback
 * unless delayInit() is true, and forwards privacy updates only after that manager reports isInit.
 */
package com.jh.adapters;

import android.app.Application;

public class MintegralPlatformAdapter extends BaseSdkAdapter {

    public static final int[] PLAT_IDS = {709};

    public MintegralPlatformAdapter() {

    }

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }


    @Override
    public void initAdsSdk(Application application, String initValue) {
        if(delayInit())
            return;
        MintegralInitManager.getInstance().initSDK(application, initValue, null);
    }

    @Override
    public void updatePrivacyStates() {
        if(MintegralInitManager.getInstance().isInit())
            MintegralInitManager.getInstance().updatePrivacyStates();
    }
}
