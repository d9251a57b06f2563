/*
 * Stands in for a content player that could not be created, so callers still get a working player
 * object. It keeps the failure exception and reports it as an error event through the shared
 * dispatcher whenever playback or a new source is requested. Every other query returns a fixed
 * idle state, and most setters discard their input. The shown view is a plain black frame, and
 * rendering target and aspect-ratio handling go to a view switcher built around this player.
 */
package com.valsafen.android.internal.fallback;

import android.content.Context;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.error.ValsaFenException;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.hesp.HespApi;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.AspectRatio;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.player.RenderingTarget;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.core.player.ContentPlayer;
import com.valsafen.android.internal.AspectRatioHelper;
import com.valsafen.android.internal.timerange.TimeRangeList;
import com.valsafen.android.internal.events3.HandlerEventDispatcher;
import com.valsafen.android.internal.playerevents.ErrorEvent2;
import com.valsafen.android.internal.view.AspectRatioViewSwitcher;

import java.util.ArrayList;
import java.util.Date;

public class ErrorContentPlayer implements ContentPlayer {

    private final FrameLayout contentView;
    private final Abr abr;
    private final AspectRatioViewSwitcher viewsHolder;
    /**
     * One empty range list, shared by the seekable, buffered and played getters, so each call
     * returns the same instance.
     */
    private final TimeRanges EMPTY_TIMERANGES = new TimeRangeList(new ArrayList<>());
    private final ValsaFenException exception;
    private final HandlerEventDispatcher<PlayerEvent> eventDispatcher;

    /**
     * The exception must not be null: getError calls its getMessage, and both play and setSource
     * send it in each error event.
     */
    public ErrorContentPlayer(final Context context, final ValsaFenException exception, HandlerEventDispatcher<PlayerEvent> eventDispatcher) {
        super();
        this.exception = exception;
        this.eventDispatcher = eventDispatcher;
        contentView = new FrameLayout(context);
        // ARGB value with full alpha and zero colour channels, so the frame is opaque black.
        contentView.setBackgroundColor(0xff000000);
        // Gets this player as its owner; the rendering-target and aspect-ratio helper methods
        // below delegate to it.
        viewsHolder = new AspectRatioViewSwitcher(context, this);
        // Gives getAbr a non-null object whose setters have no effect.
        this.abr = new DummyAbr();
    }

    @Override
    public void play(@Nullable DoneCallback onDone) {
        // Playback is not possible; report the stored exception as an error event instead.
        eventDispatcher.dispatchEvent(new ErrorEvent2(new Date(), exception));
    }

    @Override
    public void pause() {

    }

    @Override
    public boolean isPaused() {
        // Together with isEnded returning true and a time and duration of zero, this reports a
        // player that is stopped and has nothing to play.
        return true;
    }

    @Override
    public double getCurrentTime() {
        return 0;
    }

    @Override
    public void setCurrentTime(double currentTime) {

    }

    @Override
    public Date getCurrentProgramDateTime() {
        return null;
    }

    @Override
    public void setCurrentProgramDateTime(Date value) {

    }

    @Override
    public double getPlaybackRate() {
        return 0;
    }

    @Override
    public void setPlaybackRate(double playbackRate) {

    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public double getVolume() {
        // Full volume and unmuted are fixed, because setVolume and setMuted ignore their
        // arguments.
        return 1;
    }

    @Override
    public void setVolume(double volume) {

    }

    @Override
    public double getDuration() {
        return 0;
    }

    @Override
    public boolean isSeeking() {
        return false;
    }

    @Override
    public TimeRanges getSeekable() {
        return EMPTY_TIMERANGES;
    }

    @Override
    public TimeRanges getBuffered() {
        return EMPTY_TIMERANGES;
    }

    @Override
    public boolean isEnded() {
        return true;
    }

    @Override
    public HespApi getHespApi() {
        // Callers must handle a null HESP API here, and a null value from getMetrics as well.
        return null;
    }

    @Override
    public TimeRanges getPlayed() {
        return EMPTY_TIMERANGES;
    }

    @Override
    public String getError() {
        // Returns null when the stored exception has no message.
        return exception.getMessage();
    }

    @Override
    public ReadyState getReadyState() {
        return ReadyState.HAVE_NOTHING;
    }

    @Override
    public Abr getAbr() {
        return abr;
    }

    @Override
    public PreloadType getPreload() {
        return PreloadType.NONE;
    }

    @Override
    public void setPreload(@NonNull PreloadType preloadType) {

    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public Metrics getMetrics() {
        return null;
    }

    @Override
    public void setSource(@Nullable SourceDescription sourceDescription, @NonNull ValsaFenConfig preloadConfig, @Nullable DoneCallback doneCallback) {
        // The source and config are ignored and doneCallback is not called. Each call sends a new
        // error event with the current time.
        eventDispatcher.dispatchEvent(new ErrorEvent2(new Date(), exception));
    }

    @Override
    public void destroy(@Nullable DoneCallback doneCallback) {
        // There is nothing to release, so the callback runs right away on the calling thread when
        // one is given.
        if (doneCallback != null) {
            doneCallback.handleResult();
        }
    }

    @Override
    public void reset(@Nullable DoneCallback doneCallback) {
        // With no state to clear, reset only runs the callback at once, the same as destroy.
        if (doneCallback != null) {
            doneCallback.handleResult();
        }
    }

    @Override
    public void setSurface(Surface surface) {

    }

    @Override
    public View getContentView() {
        return this.contentView;
    }

    @Override
    public void setRenderingTarget(RenderingTarget  renderingTarget) {
        viewsHolder.setRenderingTarget(renderingTarget);
    }

    @Override
    public RenderingTarget getRenderingTarget() {
        return viewsHolder.getRenderingTarget();
    }

    /**
     * The requested ratio is dropped; the aspect-ratio helper still comes from the view switcher.
     */
    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {

    }

    @Override
    public AspectRatioHelper getAspectRatioHelper() {
        return viewsHolder.getAspectRatioHelper();
    }
}
