package com.jh.adapters;


import com.common.common.UserApp;
import com.jh.utils.LogUtil;
import com.jh.utils.PrivacyConfig;
import com.jh.utils.UserAgeUtil;

/**
 * Singleton that initialises the privacy SDK (PrivacySdkAdapter). It needs nothing but
 * the ids, so its init succeeds, answered on the main thread.
 */
public class PrivacySdkManager extends BaseSdkManager {

    private static PrivacySdkManager instance = null;

    public static PrivacySdkManager getInstance() {
        if (instance == null) {
            synchronized (PrivacySdkManager.class) {
                if (instance == null) {
                    instance = new PrivacySdkManager();
                }
            }
        }
        return instance;
    }

    private PrivacySdkManager() {
        TAG = "PrivacySdkManager ";
    }

    @Override
    public void updatePrivacyStates() {
        boolean allow = PrivacyConfig.getInstance().isAllowPersonalAds(UserApp.curApp());
        LogUtil.LogDByDebug(TAG + "updatePrivacyStates allowPersonalAds:" + allow + " ageRestricted:" + UserAgeUtil.isAgeRestrictedUser());
    }
}
