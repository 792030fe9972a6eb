package com.pubmatic.sdk.video.player;

import android.view.Surface;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

/**
 * This interface provides a view onto which a video may be presented as well as controls for the
 * playback of the video.
 */
public interface VideoPlayer {

    /**
     * Interface definition for listener to respond to various video playback events.
     */
    @MainThread
    public interface Listener {

        /**
         * Sent to the Listener when video playing started
         */
        void onStart();

        /**
         * Sent to the Listener at start of video buffering
         */
        void onBuffering();

        /**
         * Sent to the Listener when video playback paused
         */
        void onPause();

        /**
         * Sent to the Listener when video playing resumed
         */
        void onResume();

        /**
         * Sent to the Listener when video playback is finished
         */
        void onComplete();

        /**
         * Sent to the Listener when video playback is stopped
         */
        void onStop();

        /**
         * Sent to the Listener when video playback is prepared
         */
        void onPrepared();

        /**
         * Sent to the Listener when video playback is seeked to a position
         */
        void onSeek(int position);

        /**
         * Sent to the Listener when video playback progress is updated.
         *
         * @param offset after which current progress notification is received.
         */
        void onProgressUpdate(int offset);

        /**
         * Sent to the Listener when an error occurs during/regarding video playback.
         *
         * @param errorCode    integer value indicating the error.
         * @param errorMessage information describing the error.
         */
        void onError(int errorCode, @NonNull String errorMessage);
    }

    /**
     * Set the {@link VideoPlayer.Listener} listener, if any, to receive media-related events.
     *
     * @param listener An {@link VideoPlayer.Listener} to receive media-related events.
     */
    void setListener(@NonNull VideoPlayer.Listener listener);

    /**
     * Gets the current playback volume.
     *
     * @return The integer value of playback volume.
     */
    int getVolume();

    /**
     * Sets {@link Surface} holder that video is being played on.
     *
     * @param surface object.
     */
    void setSurface(@NonNull Surface surface);

    /**
     * Sets {@link Surface} video view width and height.
     *
     * @param width  video view width
     * @param height video view height
     */
    void setSize(int width, int height);

    /**
     * Removes the given surface from the current VideoPlayer.
     *
     * @param surface The {@link Surface} to be removed.
     */
    void releaseSurface(@NonNull Surface surface);

    /**
     * Destroys the player view and all the relevant internal data.
     */
    void destroy();

    /**
     * Gets the duration of the given media in milliseconds.
     *
     * @return The duration of this media in milliseconds.
     */
    int getDuration();

    /**
     * Seeks to particular time position in the media.
     *
     * @param position desired playback time, in ms.
     */
    void seekTo(int position);

    /**
     * Gets the current playback time position.
     *
     * @return The integer current playback position.
     */
    int getCurrentPosition();

    /**
     * Pauses video playing.
     */
    void pause();

    /**
     * Sets the timeout in milliseconds for the player to prepare the media for playback.
     *
     * @param timeoutInMillis timeout for preparing the media.
     */
    void setPrepareTimeout(int timeoutInMillis);

    /**
     * Starts playing the source media on defined surface.
     */
    void start();

    /**
     * Stops the playback of the media.
     */
    void stop();
}
