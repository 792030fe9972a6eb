package com.common.common;

import android.app.Activity;
import android.content.Context;

import com.common.common.utils.CommonUtil;

import java.util.Map;

/**
 * Helper of the main activity: init makes its activity the main one; the static calls report the
 * activity's resume and pause and the app's events to the log.
 */
public class BaseActivityHelper {
    public static final String TAG = "COM-BaseActivityHelper";

    public void init(Activity act) {
        UserAppHelper.getInstance().setMainAct(act);
    }

    public static void onResume(Activity act) {
        UserApp.LogD(TAG, "onResume:" + act);
    }

    public static void onPause(Activity act) {
        UserApp.LogD(TAG, "onPause:" + act);
    }

    public static void onNewEvent(String eventId, Map<String, String> params) {
        UserApp.LogD(TAG, "onNewEvent:" + eventId + " " + params);
    }

    public static int getScreenWidth(Context context) {
        return CommonUtil.getScreenWidth(context);
    }
}
