package com.jh.adapters;


import com.common.common.UserApp;
import com.jh.utils.LogUtil;
import com.jh.utils.PrivacyConfig;
import com.jh.utils.UserAgeUtil;

/**
 * Singleton that initialises the Istm SDK (IstmPlatformAdapter). It needs nothing but
 * the ids, so its init succeeds, answered on the main thread.
 */
public class IstmSdkManager extends BaseSdkManager {

    private static IstmSdkManager instance = null;

    public static IstmSdkManager getInstance() {
        if (instance == null) {
            synchronized (IstmSdkManager.class) {
                if (instance == null) {
                    instance = new IstmSdkManager();
                }
            }
        }
        return instance;
    }

    private IstmSdkManager() {
        TAG = "IstmSdkManager ";
    }

    @Override
    public void updatePrivacyStates() {
        boolean allow = PrivacyConfig.getInstance().isAllowPersonalAds(UserApp.curApp());
        LogUtil.LogDByDebug(TAG + "updatePrivacyStates allowPersonalAds:" + allow + " ageRestricted:" + UserAgeUtil.isAgeRestrictedUser());
    }
}
