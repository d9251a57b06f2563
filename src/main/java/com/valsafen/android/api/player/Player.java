package com.valsafen.android.api.player;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.Nullable;

import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrackList;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.timerange.TimeRanges;

/**
 * The player of a {@link com.valsafen.android.api.ValsaFenView}.
 */
public interface Player extends EventDispatcher<PlayerEvent> {
    Ads getAds();

    TextTrackList getTextTracks();

    @Nullable
    SourceDescription getSource();

    void setSource(@Nullable SourceDescription source);

    double getCurrentTime();

    void setCurrentTime(double currentTime);

    double getDuration();

    boolean isPaused();

    boolean isEnded();

    boolean isMuted();

    void setMuted(boolean muted);

    double getVolume();

    void setVolume(double volume);

    double getPlaybackRate();

    void setPlaybackRate(double playbackRate);

    TimeRanges getSeekable();

    TimeRanges getBuffered();

    boolean isAutoplay();

    void setAutoplay(boolean autoPlay);

    void play();

    void pause();

    void stop();
}
