package com.jh.adapters;

import android.content.Context;

import com.jh.utils.LogUtil;

/**
 * Sets AdMob up for a zone's request: the user's privacy states go to the SDK before each request,
 * so a change since the last one applies.
 */
public class AdmobConfigurator {

    private static AdmobConfigurator instance = null;

    public static synchronized AdmobConfigurator getInstance(Context context) {
        if (instance == null)
            instance = new AdmobConfigurator();
        return instance;
    }

    public void initAdmob(ConfigModels.AdzConfig adzConfig) {
        LogUtil.LogDByDebug("AdmobConfigurator initAdmob " + adzConfig.adzId);
        AdmobSdkManager.getInstance().updatePrivacyStates();
    }
}
