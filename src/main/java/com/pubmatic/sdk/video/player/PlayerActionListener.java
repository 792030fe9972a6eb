package com.pubmatic.sdk.video.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import clicks.ClickInfo;

/**
 * Listener which listens to actions raised by different sources like player or ad(html/js)
 */
interface PlayerActionListener {

    /**
     * Callback when video player's frame is clicked
     */
	public void onVideoClick(@NonNull ClickInfo clickInfo);

    /**
     * Callback to notify that player ad has been closed
     */
    public void onClose();

    /**
     * Callback to notify expanded state of player size
     */
    public void onExpand();

    /**
     * Callback to notify that collapse state of player size
     */
    public void onCollapse();

    /**
     * Callback to notify mute/unmute state of player volume
     */
    public void onMute();

    /**
     * Callback to notify replay state of player
     */
    public void onReplay();

    /**
     * Callback to notify fullscreen state of player
     */
    public void onFullscreen();

    /**
     * Callback to redirect user to external/internal sdk for viewing/downloading ad content
     *
     * @param url      : address of the content to navigate to
     * @param external : true if wants to redirect externally, false otherwise
     */
    public void onRedirect(@Nullable String url, boolean external);

}
