package com.common.game;

import com.common.common.UserApp;

public class UserGameHelper {
    public static final String TAG = "COM-UserGameHelper";

    /**
     * Tells the game that shareApp has run, with its result.
     */
    public static void afterShareApp(int result) {
        UserApp.LogD(TAG, "afterShareApp:" + result);
    }
}
