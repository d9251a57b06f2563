/*
 * Contract for controlling a player: playback and seeking, volume and rate, timing and state
 * queries, DRM setup, media preparation, and attaching or detaching event listeners under a track
 * ID base.
 */
package com.valsafen.android.internal.playback3;

import com.valsafen.android.internal.exobridge.MediaSourceBridge;

public interface PlayerAdapter {

    void clearAllEventListener();

    long getCurrentTimeInMs();

    long getDuration();

    float getVolume();

    boolean isEnded();

    boolean isPlaying();

    void pause();

    void play();

    MediaSourceBridge prepareMediaSource();

    void reset();

    void seek(long timeInMillis);

    void setAllEventListener(int mediaTrackIdBase);

    void setDrmOffline(String keyId, String initData);

    void setDrmOnline(String licenseUrl);

    void setPlaybackRate(float rate);

    void setVolume(float volume);

    void unload();

}
