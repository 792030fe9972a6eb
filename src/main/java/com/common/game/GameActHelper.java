package com.common.game;

import com.common.common.UserApp;

public class GameActHelper {
    private static final String MARKET_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * The app's store page, as the link that shares carry.
     */
    public static String getMarketShareUrl() {
        return MARKET_URL + UserApp.getAppPkgName(UserApp.curApp());
    }
}
