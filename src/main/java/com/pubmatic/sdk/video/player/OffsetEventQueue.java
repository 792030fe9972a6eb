/*
 * Queues VAST tracking URLs by playback offset and event type, and hands them to a
 * TrackingEventListener as playback advances. Each dispatchEvents call fires at most the earliest
 * pending offset, then drops it.
 */
package com.pubmatic.sdk.video.player;

import androidx.annotation.NonNull;

import com.pubmatic.sdk.video.vastmodels.POBVastCreative;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Stores all offset based events in a queue
 */
public class OffsetEventQueue {

    /**
     * TreeMap keeps offsets in ascending order, so firstKey is always the earliest pending offset.
     */
    @NonNull
    private SortedMap<Integer, Map<POBVastCreative.POBEventTypes, List<String>>> pendingEvents = new TreeMap<>();

    @NonNull
    private TrackingEventListener listener;

    public OffsetEventQueue(@NonNull TrackingEventListener listener) {
        this.listener = listener;
    }

    public void addEvent(@NonNull Integer offset, POBVastCreative.POBEventTypes eventType, @NonNull List<String> trackingUrls) {
        Map<POBVastCreative.POBEventTypes, List<String>> offsetBasedEvents = pendingEvents.get(offset);
        if(offsetBasedEvents == null) {
            Map<POBVastCreative.POBEventTypes, List<String>> events = new HashMap<>();
            events.put(eventType, trackingUrls);
            pendingEvents.put(offset, events);
        } else {
            List<String> urls = offsetBasedEvents.get(eventType);
            if(urls == null) {
                offsetBasedEvents.put(eventType, trackingUrls);
            } else {
                // The caller's list stored by an earlier add is appended to, so repeated adds for
                // one offset and type accumulate.
                urls.addAll(trackingUrls);
            }
        }
    }

    public void dispatchEvents(int currentOffset) {
        if(!pendingEvents.isEmpty()) {
            int firstOffset = pendingEvents.firstKey();
            // With pending offsets 5 and 10 and currentOffset 12, only 5 fires now and 10 waits
            // for the next call.
            if(currentOffset >= firstOffset) {
                Map<POBVastCreative.POBEventTypes, List<String>> events = pendingEvents.get(firstOffset);
                if(events != null) {
                    listener.onEventsReady(events);
                    // Removing after notifying stops the same offset from firing again.
                    pendingEvents.remove(firstOffset);
                }
            }
        }
    }

}
