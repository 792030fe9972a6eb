package com.common.common.act.v2;

import android.app.Activity;

/**
 * Holds the activity that is in front now; UserApp sets it as activities resume.
 */
public class CurrentActivityHolder {
    private static final CurrentActivityHolder INSTANCE = new CurrentActivityHolder();

    private Activity activity;

    public static CurrentActivityHolder getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity act) {
        activity = act;
    }
}
