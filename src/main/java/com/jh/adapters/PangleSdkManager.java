package com.jh.adapters;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

/**
 * Singleton that initialises the Pangle SDK with the app id (FIRSTID) and reports the outcome
 * through the base manager's OnInitSuccess and OnInitFaile.
 */
public class PangleSdkManager extends BaseSdkManager {

    private static PangleSdkManager instance = null;

    public static PangleSdkManager getInstance() {
        if (instance == null) {
            synchronized (PangleSdkManager.class) {
                if (instance == null) {
                    instance = new PangleSdkManager();
                }
            }
        }
        return instance;
    }

    private PangleSdkManager() {
        TAG = "PangleSdkManager ";
    }

    @Override
    public void initPlatforSDK(Context context) {
        PAGSdk.init(context, FIRSTID, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                OnInitSuccess("");
            }

            @Override
            public void fail(int code, String msg) {
                // The SDK's message is kept in initErrorMsg before failure is signalled.
                initErrorMsg = msg;
                OnInitFaile(msg);
            }
        });
    }
}
