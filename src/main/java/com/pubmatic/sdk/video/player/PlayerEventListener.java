/*
 * Callback contract through which the video player reports an ad's lifecycle to its owner: loading
 * (with an optional parsed VAST ad and its duration), start with volume, VAST tracking events,
 * progress, pause and resume, completion, close, errors and clicks.
 */
package com.pubmatic.sdk.video.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.AdError;
import com.pubmatic.sdk.video.vastmodels.POBVastAd;
import com.pubmatic.sdk.video.vastmodels.POBVastCreative;

public interface PlayerEventListener {
    void onAdLoaded(@Nullable POBVastAd vastAd, float duration);

    void onVideoStarted(float volume, float duration);

    void onTrackingEvent(@NonNull POBVastCreative.POBEventTypes eventType);

    void onProgress(float progress);

    void onAdComplete();

    void onResume();

    void onPause();

    void onClose();

    void onError(@NonNull AdError error);

    void onAdClick(@Nullable String clickUrl);

    void onClickThrough(@Nullable String clickThroughUrl);
}
