/*
 * Eager singleton holding process state: the main activity, settable only from this package, and
 * the class name of the last resumed activity. saveAppInfo must run before the process ends for
 * restoreAppInfo to see that name later.
 */
package com.common.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide state: the main activity, and the app info (the activity that resumed last), which
 * saveAppInfo keeps in SharedPreferences and restoreAppInfo reads back after a restart.
 */
public class UserAppHelper {
    private static final String TAG = "COM-UserAppHelper";
    private static final String PREFS_NAME = "user_app_info";
    private static final String KEY_LAST_ACT = "last_act";

    private static final UserAppHelper INSTANCE = new UserAppHelper();

    private Activity mainAct;
    private String lastActName;

    public static UserAppHelper getInstance() {
        return INSTANCE;
    }

    public void onResume(Activity act) {
        // A null activity leaves the previous name in place.
        if (act != null) {
            lastActName = act.getClass().getName();
        }
    }

    public void saveAppInfo() {
        UserApp.LogD(TAG, "saveAppInfo:" + lastActName);
        // A null name is written as null.
        getPrefs().edit().putString(KEY_LAST_ACT, lastActName).apply();
    }

    public void restoreAppInfo() {
        // When nothing was saved, the in-memory name is kept as the default.
        lastActName = getPrefs().getString(KEY_LAST_ACT, lastActName);
        UserApp.LogD(TAG, "restoreAppInfo:" + lastActName);
    }

    public Activity getMainAct() {
        return mainAct;
    }

    void setMainAct(Activity act) {
        mainAct = act;
    }

    private SharedPreferences getPrefs() {
        // Needs UserApp.onCreate to have run, since curApp() is null before that.
        return UserApp.curApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
