package com.pubmatic.sdk.webrendering.mraid;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

/**
 * VolumeMonitor monitors changes in device's volume for MRAID to notify of volume change.
 * <p>
 * This class is a singleton. The listener is added and removed with each request to get volume change
 * notifications.
 */
class VolumeMonitor {

    @Nullable
    private VolumeObserver volumeObserver;

    @NonNull
    private final Set<VolumeListener> listeners = new HashSet<>();

    interface VolumeListener {
        void onVolumeChanged(Double volume);
    }

    /**
     * Registers VolumeObserver to notify of volume changes.
     *
     * @param context current context.
     */
    private void registerObserver(@NonNull Context context) {
        if (volumeObserver == null) {
            // Posting to the main looper makes onChange, and so every listener callback, run on
            // the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                volumeObserver = new VolumeObserver(handler, audioManager);
                // Volume changes arrive as system settings changes, so all Settings.System URIs
                // and their descendants are watched and onChange filters them.
                context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
            }
        }
    }

    class VolumeObserver extends ContentObserver {
        private final AudioManager audioManager;
        private int lastVolume;

        VolumeObserver(@NonNull Handler handler, AudioManager audioManager) {
            super(handler);
            this.audioManager = audioManager;
            // The starting volume is the baseline, so settings changes that leave the music volume
            // unchanged produce no notification.
            this.lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (audioManager != null) {
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Unrelated settings changes also trigger onChange; only a real change in music
                // stream volume notifies listeners.
                if (currentVolume != lastVolume) {
                    lastVolume = currentVolume;
                    notifyVolumeChanged(currentVolume, maxVolume);
                }
            }
        }
    }

    /**
     * Unregister current VolumeObserver.
     *
     * @param context current context.
     */
    private void unregisterObserver(@NonNull Context context) {
        if (volumeObserver != null) {
            context.getContentResolver().unregisterContentObserver(volumeObserver);
            // Clearing the field lets a later addListener register a fresh observer.
            volumeObserver = null;
        }
    }

    /**
     * Method to release VolumeMonitor instance.
     */
    private void release(Context context) {
        unregisterObserver(context);
        // Dropping the singleton makes the next getInstance build a new monitor with no listeners.
        instance = null;
    }

    /**
     * Propogates volume change to registered listeners.
     *
     * @param currentVolume current device volume .
     * @param maxVolume     max device volume.
     */
    private void notifyVolumeChanged(int currentVolume, int maxVolume) {
        // Multiplying by 100.0 keeps the division in double, e.g. 7 of 15 gives 46.67 rather than
        // 46.
        Double volumePercentage = currentVolume * 100.0 / maxVolume;
        for (VolumeListener listener : listeners) {
            listener.onVolumeChanged(volumePercentage);
        }
    }

    // VolumeMonitor singlton instance.
    @Nullable
    private static volatile VolumeMonitor instance;

    /**
     * Provides VolumeMonitor instance.
     *
     * @return VolumeMonitor instance.
     */
    static VolumeMonitor getInstance() {
        // Double-checked locking relies on the volatile field so other threads see a fully built
        // instance.
        if (instance == null) {
            synchronized (VolumeMonitor.class) {
                if (instance == null) {
                    instance = new VolumeMonitor();
                }
            }
        }
        return instance;
    }

    private VolumeMonitor() {
    }

    /**
     * Provides current devise volume.
     *
     * @param context current app context.
     * @return device volume in percentage.
     */
    @Nullable
    protected static Double getVolumePercent(@NonNull Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            double currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            double maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Same percentage as notifications, e.g. 5 of 15 gives 33.33.
            return currentVolume * 100 / maxVolume;
        }
        return null;
    }

    /**
     * Register to receive volume change notifications.
     *
     * @param context  current app context.
     * @param listener to notify of volume change.
     */
    protected void addListener(@NonNull Context context, @NonNull VolumeListener listener) {
        // Duplicate listeners are ignored, and the observer is registered only when the first
        // listener arrives.
        if (!listeners.contains(listener)) {
            if (volumeObserver == null) {
                registerObserver(context);
            }
            listeners.add(listener);
        }
    }

    /**
     * Unregister to receive volume change notifications.
     *
     * @param context  current app context.
     * @param listener to notify of volume change.
     */
    protected void removeListener(@NonNull Context context, VolumeListener listener) {
        listeners.remove(listener);
        /*
           Releases the monitor if there are no more
           listeners to notify of the device volume change.
         */
        if (listeners.isEmpty()) {
            // The empty check also runs when the removed listener was never added.
            release(context);
        }
    }
}
