// Stand-in for the Vungle SDK's AdConfig: how an ad is played.
package com.vungle.warren;

public class AdConfig {
    private boolean muted = false;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
