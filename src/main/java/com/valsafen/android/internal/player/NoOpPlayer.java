/*
 * Implements the player API and the internal event dispatcher with no behaviour at all: every
 * query answers null, zero or false, and every command, setter and listener call returns without
 * doing anything. The class has no fields, so a value set through one method never shows up
 * through another, and no call depends on an earlier one. Methods that take a DoneCallback never
 * call it, so a caller waiting on completion is never resumed.
 */
package com.valsafen.android.internal.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.Integration;
import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.hesp.HespApi;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.AspectRatio;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.player.RenderingTarget;
import com.valsafen.android.api.player.track.mediatrack.MediaTrackList;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.api.player.track.texttrack.TextTrackStyle;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.api.verizonmedia.VerizonMedia;
import com.valsafen.android.api.vr.VR;
import com.valsafen.android.api.yospace.Yospace;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.lifecycle.LifeCycleDispatcher;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptorChain;
import com.valsafen.android.internal.texttracklist.InternalTextTrackList;
import com.valsafen.android.internal.webview.CustomWebView;

import java.util.Date;

/**
 * Player that does nothing; getters return default values.
 */
public class NoOpPlayer implements Player, InternalEventDispatcher<PlayerEvent> {

    /**
     * Every dependency passed in is dropped at once and no field keeps it, so a null interceptor
     * chain makes no difference here.
     */
    public NoOpPlayer(@NonNull CustomWebView webView,
               @NonNull WebViewScripts webViewScripts,
               @NonNull AbstractJsEventDispatcher eventDispatcher,
               @NonNull ValsaFenConfig config,
               WebInterceptorChain webInterceptorChain) {
    }

    /**
     * Not an interface override; it returns null, so callers must check the result before running
     * any script through it.
     */
    public WebViewScripts getJavaScript() {
        return null;
    }

    /**
     * No JavaScript-side reference exists for this player, so null is returned.
     */
    @Override
    public String getJsRef() {
        return null;
    }

    /**
     * The integration is neither stored nor set up, so removeIntegration below has nothing to
     * undo.
     */
    @Override
    public void addIntegration(Integration integration) {    }

    @NonNull
    public ValsaFenConfig getConfig() {
        return null;
    }

    /**
     * Always 0, even right after setCurrentTime, because that setter discards its argument.
     */
    @Override
    public double getCurrentTime() {
        return 0;
    }

    @Override
    public double getDuration() {
        return 0;
    }

    /**
     * Reports false while isEnded also reports false, so code driven by player state sees a player
     * that is neither paused nor finished.
     */
    @Override
    public boolean isPaused() {
        return false;
    }

    @NonNull
    @Override
    public Abr getAbr() {
        return null;
    }

    @NonNull
    @Override
    public Ads getAds() {
        return null;
    }

    @NonNull
    @Override
    public MediaTrackList<AudioQuality> getAudioTracks() {
        return null;
    }

    @NonNull
    @Override
    public InternalTextTrackList getTextTracks() {
        return null;
    }

    /**
     * Null even after setCurrentProgramDateTime, since nothing is stored.
     */
    @Nullable
    @Override
    public Date getCurrentProgramDateTime() {
        return null;
    }

    @Nullable
    @Override
    public String getError() {
        return null;
    }

    @Nullable
    @Override
    public HespApi getHespApi() {
        return null;
    }

    @Nullable
    @Override
    public Metrics getMetrics() {
        return null;
    }

    /**
     * Returns 0 rather than a normal rate of 1, and setPlaybackRate has no effect on it.
     */
    @Override
    public double getPlaybackRate() {
        return 0;
    }

    @NonNull
    @Override
    public TimeRanges getPlayed() {
        return null;
    }

    @NonNull
    @Override
    public PreloadType getPreload() {
        return null;
    }

    @NonNull
    @Override
    public ReadyState getReadyState() {
        return null;
    }

    @NonNull
    @Override
    public TimeRanges getSeekable() {
        return null;
    }

    @NonNull
    @Override
    public TimeRanges getBuffered() {
        return null;
    }

    @Nullable
    @Override
    public SourceDescription getSource() {
        return null;
    }

    @Nullable
    @Override
    public String getSrc() {
        return null;
    }

    @Nullable
    @Override
    public VR getVR() {
        return null;
    }

    @Nullable
    @Override
    public VerizonMedia getVerizonMedia() {
        return null;
    }

    /**
     * Together with getVideoWidth this reports a video of 0 by 0.
     */
    @Override
    public int getVideoHeight() {
        return 0;
    }

    @NonNull
    @Override
    public MediaTrackList<VideoQuality> getVideoTracks() {
        return null;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    /**
     * Volume reads 0 even though isMuted reports false.
     */
    @Override
    public double getVolume() {
        return 0;
    }

    @Nullable
    @Override
    public Yospace getYospace() {
        return null;
    }

    /**
     * Stays false after setAutoplay(true), because the flag is never kept.
     */
    @Override
    public boolean isAutoplay() {
        return false;
    }

    @Override
    public boolean isEnded() {
        return false;
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public boolean isSeeking() {
        return false;
    }

    @Override
    public void pause() {
    }

    @Override
    public void play() {
    }

    @Override
    public void removeIntegration(Integration integration) {
    }

    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {

    }

    @Override
    public void setRenderingTarget(RenderingTarget renderingTarget) { }

    @Override
    public void setAutoplay(boolean autoplay) {
    }

    @Override
    public void setCurrentProgramDateTime(Date currentProgramDateTime) {
    }

    @Override
    public void setCurrentTime(double currentTime) {
    }

    /**
     * Not part of the interface; it answers false on every call.
     */
    public boolean shouldContinuePlayback() {
        return false;
    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public void setPlaybackRate(double playbackRate) {
    }

    @Override
    public void setPreload(@NonNull PreloadType preload) {
    }

    /**
     * The source is dropped, so getSource and getSrc keep returning null.
     */
    @Override
    public void setSource(@Nullable SourceDescription source) {
    }

    @Override
    public void setSrc(@Nullable String src) {
    }

    @Override
    public void setVolume(double volume) {
    }

    /**
     * Nothing is playing or loaded, so there is nothing to stop.
     */
    @Override
    public void stop() {
    }

    /**
     * The callback variants never call handleResult, so code chained after them never runs.
     */
    @Override
    public void pause(@Nullable DoneCallback doneCallback) {
    }

    @Override
    public void play(@Nullable DoneCallback doneCallback) {
    }

    @Override
    public void setAutoplay(boolean autoplay, @Nullable DoneCallback doneCallback) {
    }

    @Override
    public void setCurrentProgramDateTime(Date currentProgramDateTime, @Nullable DoneCallback doneCallback) {
    }

    @Override
    public void setCurrentTime(double currentTime, @Nullable DoneCallback doneCallback) {
    }

    @Override
    public void setMuted(boolean muted, DoneCallback doneCallback) {

    }

    @Override
    public void setPlaybackRate(double playbackRate, @Nullable DoneCallback doneCallback) {
    }

    @Override
    public void setPreload(PreloadType preload, @Nullable DoneCallback doneCallback) {
    }

    @Override
    public void setSource(@Nullable SourceDescription source, @Nullable DoneCallback doneCallback) {
    }

    @Override
    public void setSrc(@Nullable String src, @Nullable DoneCallback doneCallback) {
    }

    @Override
    public void setVolume(double volume, @Nullable DoneCallback doneCallback) {
    }

    @Override
    public void stop(@Nullable DoneCallback doneCallback) {
    }

    /**
     * Listeners are discarded and no event is ever dispatched, so removeEventListener has nothing
     * to remove.
     */
    @Override
    public <T extends PlayerEvent> void addEventListener(@NonNull EventType<T> type, @NonNull EventListener<? super T> listener) {

    }

    @Override
    public <T extends PlayerEvent> void removeEventListener(@NonNull EventType<T> type, @NonNull EventListener<? super T> listener) {

    }

    /**
     * Returns no dispatcher; callers that wire JavaScript events must handle null.
     */
    @Override
    public AbstractJsEventDispatcher getPlayerEventDispatcher() {
        return null;
    }

    /**
     * Nothing is held, so repeated calls have no effect.
     */
    public void destroy() {}

    public LifeCycleDispatcher getLifeCycleManager() {
        return null;
    }

	/**
	 * Returns null; this class holds no style to return.
	 */
	@Override
	public TextTrackStyle getTextTrackStyle() {
		return null;
	}
}
