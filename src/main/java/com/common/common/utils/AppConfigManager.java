package com.common.common.utils;

/**
 * The app's config; the update target is the store app that opens the update page.
 */
public class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();
    private static final String GOOGLE_PLAY = "com.android.vending";

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public String getUpdateTarget() {
        return GOOGLE_PLAY;
    }
}
