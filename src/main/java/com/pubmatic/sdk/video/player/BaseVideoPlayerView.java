package com.pubmatic.sdk.video.player;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

/**
 * The base class for the video player used in video ads.
 * The implementing classes can be used to control and play video. This class needs to be extended by other classes to implement their player flows.
 *
 * It also holds the default implementation of the event callbacks that will be used for default player flow.
 * You can override the corresponding methods in the implementing classes to customize the player behavior.
 */
public abstract class BaseVideoPlayerView extends FrameLayout implements PlayerController.PlayerViewListener {

    public BaseVideoPlayerView(@NonNull Context context) {
        super(context);
    }

    /**
     * Set the internal playback controller for the video player.
     * @param playbackController internal video playback controller.
     */
    abstract void setVideoPlayerEvents(@NonNull POBVideoPlayer playbackController);

    /**
     * Every touch is first passed to DetectTouchUtils along with this view and the event. The
     * result of the super call is returned unchanged, so normal touch handling is kept.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
       DetectTouchUtils.viewOnTouch("com.pubmatic.adsdk", this, ev);
       return super.dispatchTouchEvent(ev);
    }

    /**
     * These empty defaults let subclasses override only the callbacks they need.
     */
    @Override
    public void onClick() {
        // No implementation needed
    }

    @Override
    public void onSkipClick() {
        // No implementation needed
    }

    @Override
    public void onProgressChanged(int progress) {
        // No implementation needed
    }

    @Override
    public void setPlayerListener(@NonNull PlayerController listener) {
        // No implementation needed
    }

    @Override
    public void onEventTracked(int positionInSec, @NonNull String eventType) {
        // No implementation needed
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
