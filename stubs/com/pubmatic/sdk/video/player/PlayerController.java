// Stand-in for PubMatic OpenWrap SDK's PlayerController (not served by any registry): the type and
// the view callbacks that BaseVideoPlayerView implements.
package com.pubmatic.sdk.video.player;

import androidx.annotation.NonNull;

public interface PlayerController {

    interface PlayerViewListener {
        void onClick();

        void onSkipClick();

        void onProgressChanged(int progress);

        void setPlayerListener(@NonNull PlayerController listener);

        void onEventTracked(int positionInSec, @NonNull String eventType);
    }
}
