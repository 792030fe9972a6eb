// Stand-in for the Amazon DTB SDK's AdRegistration: registers the app key (AmazonSdkManager's init).
package com.amazon.device.ads;

import android.content.Context;
import android.util.Log;

public class AdRegistration {
    private static AdRegistration instance;

    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        Log.d("AdRegistration", "getInstance " + appKey);
        if (instance == null)
            instance = new AdRegistration();
        return instance;
    }
}
