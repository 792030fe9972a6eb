// Stand-in for the Mintegral (MBridge) SDK's MBridgeSDKFactory: hands out the one MBridgeSDK.
package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeSDK;

public class MBridgeSDKFactory {
    private static MBridgeSDK sdk;

    public static synchronized MBridgeSDK getMBridgeSDK() {
        if (sdk == null)
            sdk = new MBridgeSDK();
        return sdk;
    }
}
