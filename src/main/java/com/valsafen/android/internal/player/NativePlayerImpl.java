/*
 * Implements the player interface over plain fields that start as a fresh, empty player: no
 * source, paused, not ended or seeking, volume 1 and ready state HAVE_NOTHING. Getters return
 * those fields directly, and getSrc extracts the first URL from the stored source description.
 * Every one-argument action or setter forwards to its overload taking a DoneCallback, passing
 * null, so only the two-argument forms carry behaviour. The VR, VerizonMedia and Yospace getters
 * log an error under the ValsaFen tag and return null, and destroy does nothing beyond running an
 * optional callback.
 */
package com.valsafen.android.internal.player;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.api.verizonmedia.VerizonMedia;
import com.valsafen.android.api.vr.VR;
import com.valsafen.android.api.yospace.Yospace;
import com.valsafen.android.internal.player.track.mediatrack.list.MediaTrackListImpl;
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackListImpl;

import java.util.Date;

/**
 * Implementation of the player.
 */
public class NativePlayerImpl implements Player {
    /**
     * Log tag for the error messages written by the feature getters further down.
     */
    private static final String TAG = "ValsaFen";

    private final ValsaFenConfig playerConfig;

    /**
     * Null until a source is stored; getSrc depends on catching the resulting
     * NullPointerException.
     */
    private SourceDescription source = null;
    private boolean autoplay = false;
    private double duration = 0;
    private double volume = 1;
    private boolean ended = false;
    /**
     * Together with ended, seeking and HAVE_NOTHING below, these defaults describe a player with
     * nothing loaded.
     */
    private boolean paused = true;
    private boolean muted = false;
    private boolean seeking = false;
    private double playbackRate = 0;
    private PreloadType preload = PreloadType.AUTO;
    private ReadyState readyState = ReadyState.HAVE_NOTHING;
    private String error = "";

    public NativePlayerImpl(ValsaFenConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    @Override
    public <T extends PlayerEvent> void addEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        throw new RuntimeException("Function not implemented: addEventListener");
    }

    /**
     * Passing null makes destroy(DoneCallback) a no-op, since that overload only acts on a
     * non-null callback.
     */
    public void destroy() {
        destroy(null);
    }

    @NonNull
    @Override
    public Abr getAbr() {
        throw new RuntimeException("Function not implemented: getAbr");
    }

    @NonNull
    @Override
    public Ads getAds() {
        throw new RuntimeException("Function not implemented: getAds");
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Nullable
    @Override
    public String getError() {
        return error;
    }

    @Nullable
    @Override
    public Metrics getMetrics() {
        throw new RuntimeException("Function not implemented: getMetrics");
    }

    @Override
    public double getPlaybackRate() {
        return playbackRate;
    }

    @NonNull
    @Override
    public PreloadType getPreload() {
        return preload;
    }

    @NonNull
    @Override
    public ReadyState getReadyState() {
        return readyState;
    }

    @Nullable
    @Override
    public SourceDescription getSource() {
        return source;
    }

    @Nullable
    @Override
    public String getSrc() {
        // Only the first entry of the source list is read; a null source, or a null anywhere along
        // the chain, raises NullPointerException, which is caught so the result is an empty string
        // rather than null.
        try {
            return source.getSources().get(0).getSrc();
        } catch (NullPointerException e) {
            return "";
        }
    }

    @Nullable
    @Override
    public VR getVR() {
        // Each of these three feature getters logs at error level and returns null, so callers
        // must check for null before use.
        Log.e(TAG, "trying to do getVR(), but vr feature is not enabled in this build. Returning null.");
        return null;
    }

    @Nullable
    @Override
    public VerizonMedia getVerizonMedia() {
        Log.e(TAG, "trying to do getVerizonMedia(), but VerizonMedia feature is not enabled in this build. Returning null.");
        return null;
    }

    @Override
    public double getVolume() {
        return volume;
    }

    @Nullable
    @Override
    public Yospace getYospace() {
        Log.e(TAG, "trying to do getYospace(), but Yospace feature is not enabled in this build. Returning null.");
        return null;
    }

    @Override
    public boolean isAutoplay() {
        return autoplay;
    }

    @Override
    public boolean isEnded() {
        return ended;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isSeeking() {
        return seeking;
    }

    /**
     * Forwards with a null callback; the behaviour lives in pause(DoneCallback).
     */
    @Override
    public void pause() {
        pause(null);
    }

    @Override
    public void play() {
        // Forwards with a null callback to play(DoneCallback).
        play(null);
    }

    @Override
    public <T extends PlayerEvent> void removeEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        throw new RuntimeException("Function not implemented: removeEventListener");
    }

    @Override
    public void requestBuffered(@Nullable RequestCallback<TimeRanges> callback) {
        throw new RuntimeException("Function not implemented: requestBuffered");
    }

    @Override
    public void requestCurrentProgramDateTime(@Nullable RequestCallback<Date> callback) {
        throw new RuntimeException("Function not implemented: requestCurrentProgramDateTime");
    }

    @Override
    public void requestCurrentTime(@Nullable RequestCallback<Double> callback) {
        throw new RuntimeException("Function not implemented: requestCurrentTime");
    }

    @Override
    public void requestMetrics(@Nullable RequestCallback<Metrics> callback) {
        // A null callback is rejected with IllegalArgumentException before anything else happens.
        if (callback == null) {
            throw new IllegalArgumentException("The given callback cannot be null.");
        }
        throw new RuntimeException("Function not implemented: requestMetrics");
    }

    @Override
    public void requestPlayed(@Nullable RequestCallback<TimeRanges> callback) {
        throw new RuntimeException("Function not implemented: requestPlayed");
    }

    @Override
    public void requestSeekable(@Nullable RequestCallback<TimeRanges> callback) {
        throw new RuntimeException("Function not implemented: requestSeekable");
    }

    @Override
    public void requestVideoHeight(@Nullable RequestCallback<Integer> callback) {
        throw new RuntimeException("Function not implemented: requestVideoHeight");
    }

    @Override
    public void requestVideoWidth(@Nullable RequestCallback<Integer> callback) {
        throw new RuntimeException("Function not implemented: requestVideoWidth");
    }

    /**
     * This setter and each one-argument setter after it pass a null callback to the matching
     * two-argument overload.
     */
    @Override
    public void setAutoplay(boolean autoplay) {
        setAutoplay(autoplay, null);
    }

    @Override
    public void setCurrentProgramDateTime(Date programDateTime) {
        setCurrentProgramDateTime(programDateTime, null);
    }

    @Override
    public void setCurrentTime(double time) {
        setCurrentTime(time, null);
    }

    @Override
    public void setMuted(boolean muted) {
        setMuted(muted, null);
    }

    @Override
    public void setPlaybackRate(double playbackRate) {
        setPlaybackRate(playbackRate, null);
    }

    @Override
    public void setPreload(@NonNull PreloadType preload) {
        setPreload(preload, null);
    }

    @Override
    public void setSource(@Nullable SourceDescription sourceDescription) {
        setSource(sourceDescription, null);
    }

    @Override
    public void setSrc(@Nullable String src) {
        setSrc(src, null);
    }

    @Override
    public void setVolume(double volume) {
        setVolume(volume, null);
    }

    @Override
    public void stop() {
        // Forwards with a null callback to stop(DoneCallback).
        stop(null);
    }

    public void destroy(@Nullable DoneCallback callback) {
        // The callback runs synchronously on the caller's thread; no field is reset, so every
        // getter keeps returning the state held before destroy.
        if (callback != null) {
            callback.handleResult();
        }
    }

    @NonNull
    @Override
    public MediaTrackListImpl<AudioQuality> getAudioTracks() {
        throw new RuntimeException("Function not implemented: getAudioTracks");
    }

    @NonNull
    @Override
    public TextTrackListImpl getTextTracks() {
        throw new RuntimeException("Function not implemented: getTextTracks");
    }

    @NonNull
    @Override
    public MediaTrackListImpl<VideoQuality> getVideoTracks() {
        throw new RuntimeException("Function not implemented: getVideoTracks");
    }

    @Override
    public void pause(@Nullable DoneCallback callback) {
        throw new RuntimeException("Function not implemented: pause");
    }

    @Override
    public void play(@Nullable DoneCallback callback) {
        throw new RuntimeException("Function not implemented: play");
    }

    @Override
    public void setAutoplay(boolean autoplay, @Nullable DoneCallback callback) {
        this.autoplay = autoplay;
        throw new RuntimeException("Function not implemented: setAutoPlay");
    }

    @Override
    public void setCurrentProgramDateTime(Date programDateTime, @Nullable DoneCallback callback) {
        throw new RuntimeException("Function not implemented: setCurrentProgramDateTime");
    }

    @Override
    public void setCurrentTime(double time, @Nullable DoneCallback callback) {
        throw new RuntimeException("Function not implemented: setCurrentTime");
    }

    @Override
    public void setMuted(boolean muted, DoneCallback callback) {
        this.muted = muted;
        throw new RuntimeException("Function not implemented: setMuted");
    }

    @Override
    public void setPlaybackRate(double playbackRate, @Nullable DoneCallback callback) {
        throw new RuntimeException("Function not implemented: setPlaybackRate");
    }

    @Override
    public void setPreload(PreloadType preload, @Nullable DoneCallback callback) {
        this.preload = preload;
        throw new RuntimeException("Function not implemented: setPreLoad");
    }

    @Override
    public void setSource(@Nullable SourceDescription sourceDescription, @Nullable DoneCallback callback) {
        throw new RuntimeException("Function not implemented: setSource");
    }

    @Override
    public void setSrc(@Nullable String src, @Nullable DoneCallback callback) {
        throw new RuntimeException("Function not implemented: setSrc");
    }

    @Override
    public void setVolume(double volume, @Nullable DoneCallback callback) {
        throw new RuntimeException("Function not implemented: setVolume");
    }

    @Override
    public void stop(@Nullable DoneCallback callback) {
        throw new RuntimeException("Function not implemented: stop");
    }
}
