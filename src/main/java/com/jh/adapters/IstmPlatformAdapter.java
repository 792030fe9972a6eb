/*
 * Maps platform ids 664, 737 and 854 to the Istm SDK. Init goes through IstmSdkManager without a
 * callback, and privacy state is pushed only once isInit reports true.
 */
package com.jh.adapters;

import android.app.Application;

public class IstmPlatformAdapter extends BaseSdkAdapter {
    public static final int[] PLAT_IDS = {664,737,854};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String initValue) {
        IstmSdkManager.getInstance().initSDK(application, initValue, null);
    }

    @Override
    public void updatePrivacyStates() {
        if(IstmSdkManager.getInstance().isInit())
            IstmSdkManager.getInstance().updatePrivacyStates();
    }
}
