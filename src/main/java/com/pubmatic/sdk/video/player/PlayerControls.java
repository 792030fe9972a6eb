package com.pubmatic.sdk.video.player;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.AdItem;

/**
 * PlayerControls Blueprint of custom controls drawn above the video
 */
public interface PlayerControls {
    /**
     * Set the learn more title.
     *
     * @param title learn more title.
     */
    void setLearnMoreTitle(@NonNull String title);

    /**
     * Set the custom controls for the video ads.
     *
     * @param adItem    adItem to be used for the controls.
     */
    void setCustomControls(@Nullable AdItem adItem);

    /**
     * Get the view for the controls.
     *
     * @return the view of the controls.
     */
    FrameLayout getView();

    /**
     * Set the listener for receiving the interaction events from controls.
     *
     * @param listener valid listener to receive the interaction callbacks
     */
    void setListener(@Nullable PlayerActionListener listener);

    /**
     * Set the listener for skip option updates
     *
     * @param listener {@link SkipOption.OnSkipOptionUpdateListener} to notify change in the skip offset
     */
    void setOnSkipOptionUpdateListener(@Nullable SkipOption.OnSkipOptionUpdateListener listener);

    /**
     * Set the skip offset of the video ad.
     *
     * @param skipAfter skip offset of the video ad.
     */
    void setSkipAfter(int skipAfter);
}
