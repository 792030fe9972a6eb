// Stand-in for PubMatic OpenWrap SDK's MraidActionHandler (not served by any registry): the close
// action that CloseCommand calls.
package com.pubmatic.sdk.webrendering.mraid;

public interface MraidActionHandler {

    void handleClose();
}
