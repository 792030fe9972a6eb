// Stand-in for the Mintegral (MBridge) SDK's SDKInitStatusListener: how init ended.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMsg);
}
