package com.jh.adapters;

import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InitializationListener;

/**
 * Singleton that initialises the ironSource SDK in demand-only mode with the app key (FIRSTID). It
 * keeps the instance id of the one demand-only banner, null while there is none.
 */
public class IronSourceManager extends BaseSdkManager {

    private static IronSourceManager instance = null;
    private String bannerInstanceId = null;

    public static IronSourceManager getInstance() {
        if (instance == null) {
            synchronized (IronSourceManager.class) {
                if (instance == null) {
                    instance = new IronSourceManager();
                }
            }
        }
        return instance;
    }

    private IronSourceManager() {
        TAG = "IronSourceManager ";
    }

    @Override
    public void initPlatforSDK(Context context) {
        IronSource.initISDemandOnly(context, FIRSTID, new InitializationListener() {
            @Override
            public void onInitializationComplete() {
                OnInitSuccess("");
            }
        });
    }

    public String getBannerInstanceId() {
        return bannerInstanceId;
    }

    public void setBannerInstanceId(String instanceId) {
        bannerInstanceId = instanceId;
    }
}
