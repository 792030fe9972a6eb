// Stand-in for PubMatic OpenWrap SDK's SkipOption (not served by any registry): the listener type
// that PlayerControls takes.
package com.pubmatic.sdk.video.player;

public class SkipOption {

    public interface OnSkipOptionUpdateListener {
    }
}
