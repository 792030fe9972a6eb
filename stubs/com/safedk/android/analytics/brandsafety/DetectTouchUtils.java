// Stand-in for SafeDK's DetectTouchUtils (not served by any registry): it logs which SDK's view was
// touched and with which action.
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class DetectTouchUtils {

    private static final String TAG = "DetectTouchUtils";

    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {
        Log.d(TAG, sdkPackage + " " + view.getClass().getSimpleName() + " " + MotionEvent.actionToString(event.getAction()));
    }
}
