// Stand-in for the Mintegral (MBridge) SDK's MBridgeSDK: the members MintegralInitManager calls.
// Init succeeds, answered on the main looper. What it is told goes to the log under "MBridgeSDK".
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private static final String TAG = "MBridgeSDK";

    public void setUserPrivateInfoType(Context context, String key, int value) {
        Log.d(TAG, "setUserPrivateInfoType " + key + " " + value);
    }

    public void setCoppaStatus(Context context, boolean isCoppa) {
        Log.d(TAG, "setCoppaStatus " + isCoppa);
    }

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context, final SDKInitStatusListener listener) {
        Log.d(TAG, "init " + config.get("appId") + " " + config.get("appKey"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitSuccess();
            }
        });
    }
}
