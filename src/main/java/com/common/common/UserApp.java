/*
 * Stores the running Application in a static field when it is created. It also registers lifecycle
 * callbacks that point CurrentActivityHolder at each activity when it is created and again when it
 * resumes. The holder therefore follows whichever activity came forward last. The other callbacks
 * do nothing. The static helpers wrap debug logging and reading the package name.
 */
package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.common.common.act.v2.CurrentActivityHolder;

/**
 * The Application. Keeps CurrentActivityHolder on the activity that was last created or resumed.
 */
public class UserApp extends Application {
    /**
     * Null until onCreate runs; curApp() returns null before then.
     */
    private static UserApp curApp;

    public static UserApp curApp() {
        return curApp;
    }

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static String getAppPkgName(Context context) {
        return context.getPackageName();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the callbacks are registered, so any code they reach already finds the app.
        curApp = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                CurrentActivityHolder.getInstance().setActivity(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Setting the holder on create as well gives it the activity before that
                // activity's first resume.
                CurrentActivityHolder.getInstance().setActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
