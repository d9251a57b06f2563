/*
 * Declares the player operations: source and playback control, time, volume, rate and preload
 * state, track lists, metrics and feature APIs, plus player events through EventDispatcher. Most
 * setters and playback calls come in pairs, one plain and one taking a DoneCallback that is told
 * when the call has completed. In most pairs that callback is annotated nullable.
 */
package com.valsafen.android.api.player;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.Integration;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.hesp.HespApi;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.track.mediatrack.MediaTrackList;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.api.player.track.texttrack.TextTrackStyle;
import com.valsafen.android.api.verizonmedia.VerizonMedia;
import com.valsafen.android.api.vr.VR;
import com.valsafen.android.api.yospace.Yospace;
import java.util.Date;
import androidx.annotation.NonNull;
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

    /**
     * May return null, and setSource below accepts null as well.
     */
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

    void addIntegration(Integration integration);

    void removeIntegration(Integration integration);

    Abr getAbr();

    /**
     * Audio and video tracks share MediaTrackList and differ only in the quality type argument,
     * AudioQuality or VideoQuality.
     */
    MediaTrackList<AudioQuality> getAudioTracks();

    MediaTrackList<VideoQuality> getVideoTracks();

    /**
     * Program date time is handled as a java.util.Date. The setter is offered both with and
     * without a DoneCallback further down.
     */
    Date getCurrentProgramDateTime();

    void setCurrentProgramDateTime(Date currentProgramDateTime, @Nullable DoneCallback doneCallback);

    String getError();

    HespApi getHespApi();

    Metrics getMetrics();

    TimeRanges getPlayed();

    /**
     * PreloadType is one of NONE, METADATA or AUTO, and the plain setter below requires a non-null
     * value.
     */
    PreloadType getPreload();

    void setPreload(PreloadType preload, @Nullable DoneCallback doneCallback);

    /**
     * ReadyState follows the HTML5 scale, from HAVE_NOTHING to HAVE_ENOUGH_DATA.
     */
    ReadyState getReadyState();

    String getSrc();

    void setSrc(@Nullable String src, @Nullable DoneCallback doneCallback);

    TextTrackStyle getTextTrackStyle();

    VR getVR();

    VerizonMedia getVerizonMedia();

    Yospace getYospace();

    int getVideoHeight();

    int getVideoWidth();

    boolean isSeeking();

    /**
     * AspectRatio chooses FIT, FILL or ASPECT_FILL scaling, and this interface has no matching
     * getter.
     */
    void setAspectRatio(AspectRatio aspectRatio);

    /**
     * Chooses between SURFACE_VIEW and TEXTURE_VIEW drawing.
     */
    void setRenderingTarget(RenderingTarget renderingTarget);

    void setCurrentProgramDateTime(Date currentProgramDateTime);

    void setPreload(@NonNull PreloadType preload);

    void setSrc(@Nullable String src);

    void pause(@Nullable DoneCallback doneCallback);

    void play(@Nullable DoneCallback doneCallback);

    void setAutoplay(boolean autoPlay, @Nullable DoneCallback doneCallback);

    void setCurrentTime(double currentTime, @Nullable DoneCallback doneCallback);

    void setMuted(boolean muted, DoneCallback doneCallback);

    void setPlaybackRate(double playbackRate, @Nullable DoneCallback doneCallback);

    void setSource(@Nullable SourceDescription source, @Nullable DoneCallback doneCallback);

    void setVolume(double volume, @Nullable DoneCallback doneCallback);

    void stop(@Nullable DoneCallback doneCallback);
}
