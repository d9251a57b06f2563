/*
 * Contract for a media content player. It loads a source with a player config, exposes
 * media-element-style state (size, time, volume, mute, rate, preload, ready state and time
 * ranges), and holds ABR, metrics, HESP and rendering views. Actions that take a nullable
 * DoneCallback (setSource, play, reset and destroy) report completion through it, while pause
 * takes none.
 */
package com.valsafen.android.core.player;

import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.hesp.HespApi;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.AspectRatio;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.player.RenderingTarget;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.AspectRatioHelper;

import java.util.Date;

public interface ContentPlayer {

    /**
     * Both the source and the callback may be null, but the config must always be given.
     */
    void setSource(@Nullable SourceDescription source, @NonNull ValsaFenConfig playerConfig, @Nullable DoneCallback callback);

    int getVideoWidth();

    int getVideoHeight();

    String getError();

    boolean isSeeking();

    boolean isPaused();

    boolean isEnded();

    double getDuration();

    double getCurrentTime();

    void setCurrentTime(double time);

    /**
     * Uses Date for the program date time; CoreContentPlayer adds an epoch-number form of the same
     * value.
     */
    Date getCurrentProgramDateTime();

    void setCurrentProgramDateTime(Date time);


    double getVolume();

    void setVolume(double volume);

    boolean isMuted();

    void setMuted(boolean muted);

    double getPlaybackRate();

    void setPlaybackRate(double rate);

    PreloadType getPreload();

    void setPreload(@NonNull PreloadType preload);

    /**
     * Fully qualified because this package has its own TimeRanges type, which an unqualified name
     * would resolve to first.
     */
    com.valsafen.android.api.timerange.TimeRanges getPlayed();

    com.valsafen.android.api.timerange.TimeRanges getSeekable();

    com.valsafen.android.api.timerange.TimeRanges getBuffered();

    Abr getAbr();

    Metrics getMetrics();

    RenderingTarget getRenderingTarget();

    void setRenderingTarget(RenderingTarget target);

    View getContentView();

    AspectRatioHelper getAspectRatioHelper();

    /**
     * Accepts null, so a caller can pass no surface.
     */
    void setSurface(@Nullable Surface surface);

    void setAspectRatio(AspectRatio aspectRatio);

    ReadyState getReadyState();

    HespApi getHespApi();

    void play(@Nullable DoneCallback callback);

    void reset(@Nullable DoneCallback callback);

    void pause();

    void destroy(@Nullable DoneCallback callback);
}
