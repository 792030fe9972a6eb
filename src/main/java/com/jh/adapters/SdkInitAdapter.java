/*
 * Initialises the ads SDK through AdsSdkManager for platform ids 154 and 224, passing the
 * application and init string, unless delayInit() returns true.
 */
package com.jh.adapters;

import android.app.Application;

public class SdkInitAdapter extends BaseSdkAdapter {

    public static final int []PLAT_IDS = new int[]{154,224};

    @Override
    public int[] getPLAT_IDS(){
        return PLAT_IDS;
    }
    @Override
    public void initAdsSdk(Application application, String initValue) {
        if(delayInit()){
            return;
        }
        AdsSdkManager.getInstance().initSDK(application,initValue,null);
    }

}
