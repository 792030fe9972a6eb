// Stand-in for the Pangle (PAG) SDK's app-open request (TTSplashAdapter, TTHotSplashAdapter). The
// time-out is kept; the stand-in's loads answer at once.
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {
    private int timeout;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
