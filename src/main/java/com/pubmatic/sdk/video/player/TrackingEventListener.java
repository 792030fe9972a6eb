package com.pubmatic.sdk.video.player;

import androidx.annotation.NonNull;

import com.pubmatic.sdk.video.vastmodels.POBVastCreative;

import java.util.List;
import java.util.Map;

/**
 * Interface definition for listener to pass the control of tracking events.
 */
public interface TrackingEventListener {

    /**
     * Called when tracking events are ready to be fired based on position of the video playback.
     *
     * @param entry Map entry having event type and its corresponding URLs to be fired.
     */
    void onEventsReady(@NonNull Map<POBVastCreative.POBEventTypes, List<String>> entry);
}
