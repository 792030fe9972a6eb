package com.jh.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's privacy state: whether they are in the EEA and whether they allowed personalised
 * ads. Kept in the app's shared preferences; both are false until set.
 */
public class PrivacyConfig {
    private static final String PREFS_NAME = "privacy_config";
    private static final String KEY_LOCATION_EEA = "location_eea";
    private static final String KEY_ALLOW_PERSONAL_ADS = "allow_personal_ads";

    private static PrivacyConfig instance = null;

    public static synchronized PrivacyConfig getInstance() {
        if (instance == null)
            instance = new PrivacyConfig();
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLocationEea(Context context) {
        return prefs(context).getBoolean(KEY_LOCATION_EEA, false);
    }

    public void setLocationEea(Context context, boolean eea) {
        prefs(context).edit().putBoolean(KEY_LOCATION_EEA, eea).apply();
    }

    public boolean isAllowPersonalAds(Context context) {
        return prefs(context).getBoolean(KEY_ALLOW_PERSONAL_ADS, false);
    }

    public void setAllowPersonalAds(Context context, boolean allow) {
        prefs(context).edit().putBoolean(KEY_ALLOW_PERSONAL_ADS, allow).apply();
    }
}
