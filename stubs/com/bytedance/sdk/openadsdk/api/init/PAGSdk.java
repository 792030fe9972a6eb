// Stand-in for the Pangle (PAG) SDK's init (PangleSdkManager): init succeeds, answered on the main
// looper. It keeps the application context, which the banner's view is made with.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.api.StandInRules;

public class PAGSdk {
    private static Context appContext;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, String appId, final PAGInitCallback callback) {
        Log.d("PAGSdk", "init " + appId);
        appContext = context.getApplicationContext();
        StandInRules.post(callback::success);
    }

    public static Context getContext() {
        return appContext;
    }
}
