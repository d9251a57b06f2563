/*
 * Forwards every ContentPlayer call to a single active delegate and swaps that delegate when a
 * source arrives or when the player is invalidated. setSource picks ProgressiveLoadPlayer or
 * DefaultContentPlayer from the first source's type, and invalidatePlayer installs an
 * ErrorContentPlayer. The text, video and audio track lists are created once here and passed to
 * each delegate built in this class, so those lists outlive every swap. Each swap goes through
 * replaceActivePlayer, which copies preload, playback rate, volume, mute and rendering target to
 * the new delegate, then detaches and destroys the old one and attaches the new view to the
 * container.
 */
package com.valsafen.android.internal.player;

import android.content.Context;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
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
import com.valsafen.android.api.player.track.mediatrack.MediaTrackList;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.api.player.track.texttrack.TextTrackList;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.core.player.ContentPlayer;
import com.valsafen.android.internal.AspectRatioHelper;
import com.valsafen.android.internal.events3.HandlerEventDispatcher;
import com.valsafen.android.internal.fallback.ErrorContentPlayer;
import com.valsafen.android.internal.lifecycle.LifeCycleDispatcher;
import com.valsafen.android.internal.playerevents.ErrorEvent2;
import com.valsafen.android.internal.texttracklist.ObservableTextTrackList;
import com.valsafen.android.internal.tracklist.AudioMediaTrackList;
import com.valsafen.android.internal.tracklist.VideoMediaTrackList;

import java.util.Date;

/**
 * Content player that delegates to a progressive player for plain media files
 * (MP4, MKV, MP3, AAC, WAV) and to the default player for all other sources.
 * Track lists are shared between the delegated players.
 */
public class SwitchingContentPlayer implements ContentPlayer {
    final private Context                     context;
    final private ValsaFenConfig            config;
    final private HandlerEventDispatcher<PlayerEvent> eventDispatcher;
    /**
     * This class owns the track lists, not the delegates; handing the same instances to each new
     * delegate keeps the objects returned by the track getters stable across swaps.
     */
    final private ObservableTextTrackList     textTrackList;
    final private VideoMediaTrackList         videoTrackList;
    final private AudioMediaTrackList         audioTrackList;
    final private LifeCycleDispatcher         lifecycleManager;
    final private FrameLayout                 contentPlayerContainer;
    /**
     * It is non-null from the constructor onward and changes only through replaceActivePlayer.
     */
    private       ContentPlayer               activePlayer;
    /**
     * invalidatePlayer sets this once and nothing clears it, so later invalidations are ignored.
     */
    private       boolean                     isInvalid = false;

    public SwitchingContentPlayer(
            Context context,
            FrameLayout contentPlayerContainer,
            ValsaFenConfig config,
            HandlerEventDispatcher<PlayerEvent> eventDispatcher,
            LifeCycleDispatcher lifecycleManager) {
        this.context = context;
        this.contentPlayerContainer = contentPlayerContainer;
        this.config = config;
        this.eventDispatcher = eventDispatcher;
        this.textTrackList = new ObservableTextTrackList();
        this.videoTrackList = new VideoMediaTrackList();
        this.audioTrackList = new AudioMediaTrackList();
        this.lifecycleManager = lifecycleManager;
        // A DefaultContentPlayer is installed up front so the container holds a content view and
        // every forwarded call has a target before any source is set.
        this.activePlayer = new DefaultContentPlayer(
                context,
                config,
                eventDispatcher,
                textTrackList,
                videoTrackList,
                audioTrackList);
        contentPlayerContainer.addView(activePlayer.getContentView());
    }

    /**
     * Only the first call has an effect: it switches to an ErrorContentPlayer built from the
     * exception and dispatches an ErrorEvent2 stamped with the current time.
     */
    public void invalidatePlayer(@NonNull ValsaFenException e) {
        if (isInvalid) {
            return;
        }

        isInvalid = true;

        replaceActivePlayer(new ErrorContentPlayer(context, e, eventDispatcher));

        // The swap happens before dispatch, so listeners that query this player during the event
        // already reach the error delegate.
        eventDispatcher.dispatchEvent(new ErrorEvent2(new Date(), e));
    }

    @Override
    public void setSource(
            @Nullable SourceDescription source,
            @NonNull ValsaFenConfig config,
            @Nullable DoneCallback callback) {
        // The delegate is chosen first so that the new delegate, not the discarded one, receives
        // the source, config and callback.
        updatePlayerForSource(source);
        activePlayer.setSource(source, config, callback);
    }

    private void updatePlayerForSource(SourceDescription source) {
        // Only the first TypedSource decides the delegate; a null description or a null first
        // entry keeps the current delegate and skips the swap.
        if(source == null || source.getSources().get(0) == null) {
            return;
        }

        // For example, a first source of type MP4 yields a ProgressiveLoadPlayer, while any other
        // type, or a null type, yields a DefaultContentPlayer; a fresh delegate is built on every
        // call, even when the kind does not change.
        if (isDirectlyPlayable(source.getSources().get(0))) {
            replaceActivePlayer(
                    new ProgressiveLoadPlayer(
                            context,
                            eventDispatcher,
                            textTrackList,
                            videoTrackList,
                            audioTrackList,
                            lifecycleManager));
        } else {
            // This uses the config field stored by the constructor, not the config argument of
            // setSource, which goes only to the delegate's setSource.
            replaceActivePlayer(
                    new DefaultContentPlayer(
                            context,
                            config,
                            eventDispatcher,
                            textTrackList,
                            videoTrackList,
                            audioTrackList));
        }
    }

    private void replaceActivePlayer(ContentPlayer activePlayer) {
        // These settings are read from the outgoing delegate before it is destroyed, so the new
        // one can be given the same values.
        PreloadType preload = this.activePlayer.getPreload();
        double playbackRate = this.activePlayer.getPlaybackRate();
        double volume = this.activePlayer.getVolume();
        boolean isMuted = this.activePlayer.isMuted();
        RenderingTarget renderingTarget = this.activePlayer.getRenderingTarget();

        // The view is removed from whatever parent currently holds it, and a view without a parent
        // is skipped.
        final ViewGroup parent = (ViewGroup) this.activePlayer.getContentView().getParent();
        if (parent != null) {
            parent.removeView(this.activePlayer.getContentView());
        }
        // Passing a null callback means completion is not awaited; the replacement is installed
        // right away.
        this.activePlayer.destroy(null);
        this.activePlayer = activePlayer;

        contentPlayerContainer.addView(activePlayer.getContentView());

        // Only these five settings carry over; current time, aspect ratio and surface are not
        // reapplied to the new delegate.
        this.activePlayer.setPreload(preload);
        this.activePlayer.setPlaybackRate(playbackRate);
        this.activePlayer.setVolume(volume);
        this.activePlayer.setMuted(isMuted);
        this.activePlayer.setRenderingTarget(renderingTarget);
    }

    /**
     * It is called only from the callback in reset, after the delegate has finished resetting.
     */
    private void clearTrackLists() {
        textTrackList.clear();
        videoTrackList.clear();
        audioTrackList.clear();
    }

    /**
     * True only for the five listed types; a null source or null type falls through to false.
     */
    private boolean isDirectlyPlayable(TypedSource source) {
        if (source != null && source.getType() != null) {
            switch (source.getType()) {
                case AAC:
                case MP3:
                case MP4:
                case WAV:
                case MKV:
                    return true;
            }
        }
        return false;
    }

    @Override
    public void destroy(@Nullable DoneCallback callback) {
        // Only the current delegate is destroyed; the shared track lists and the isInvalid flag
        // keep their state.
        activePlayer.destroy(callback);
    }

    @Override
    public Abr getAbr() {
        return activePlayer.getAbr();
    }

    @Override
    public AspectRatioHelper getAspectRatioHelper() {
        return activePlayer.getAspectRatioHelper();
    }

    /**
     * The shared list is returned rather than a value from the delegate, so callers keep one
     * reference across swaps.
     */
    @NonNull
    public MediaTrackList<AudioQuality> getAudioTracks() {
        return audioTrackList;
    }

    @Override
    public TimeRanges getBuffered() {
        return activePlayer.getBuffered();
    }

    @Override
    public View getContentView() {
        // The returned View belongs to the current delegate, so after a swap a previously obtained
        // reference points to a view that has been detached and destroyed.
        return activePlayer.getContentView();
    }

    @Override
    public Date getCurrentProgramDateTime() {
        return activePlayer.getCurrentProgramDateTime();
    }

    @Override
    public double getCurrentTime() {
        return activePlayer.getCurrentTime();
    }

    @Override
    public double getDuration() {
        return activePlayer.getDuration();
    }

    @Override
    public String getError() {
        return activePlayer.getError();
    }

    @Override
    public HespApi getHespApi() {
        return activePlayer.getHespApi();
    }

    @Override
    public Metrics getMetrics() {
        return activePlayer.getMetrics();
    }

    @Override
    public double getPlaybackRate() {
        return activePlayer.getPlaybackRate();
    }

    @Override
    public TimeRanges getPlayed() {
        return activePlayer.getPlayed();
    }

    @Override
    public PreloadType getPreload() {
        return activePlayer.getPreload();
    }

    @Override
    public ReadyState getReadyState() {
        return activePlayer.getReadyState();
    }

    @Override
    public RenderingTarget getRenderingTarget() {
        return activePlayer.getRenderingTarget();
    }

    @Override
    public TimeRanges getSeekable() {
        return activePlayer.getSeekable();
    }

    @NonNull
    public TextTrackList getTextTracks() {
        return textTrackList;
    }

    @Override
    public int getVideoHeight() {
        return activePlayer.getVideoHeight();
    }

    @NonNull
    public MediaTrackList<VideoQuality> getVideoTracks() {
        return videoTrackList;
    }

    @Override
    public int getVideoWidth() {
        return activePlayer.getVideoWidth();
    }

    @Override
    public double getVolume() {
        return activePlayer.getVolume();
    }

    @Override
    public boolean isEnded() {
        return activePlayer.isEnded();
    }

    /**
     * Once it returns true it stays true, because isInvalid is never reset.
     */
    public boolean isInvalid() {
        return isInvalid;
    }

    @Override
    public boolean isMuted() {
        return activePlayer.isMuted();
    }

    @Override
    public boolean isPaused() {
        return activePlayer.isPaused();
    }

    @Override
    public boolean isSeeking() {
        return activePlayer.isSeeking();
    }

    @Override
    public void pause() {
        activePlayer.pause();
    }

    @Override
    public void play(@Nullable DoneCallback callback) {
        activePlayer.play(callback);
    }

    @Override
    public void reset(@Nullable DoneCallback callback) {
        // The delegate gets a wrapper callback, so the shared lists are cleared only after its
        // reset completes, followed by the caller's callback if one was given.
        activePlayer.reset(new DoneCallback() {
            @Override
            public void handleResult() {
                SwitchingContentPlayer.this.clearTrackLists();
                if(callback != null) {
                    callback.handleResult();
                }
            }
        });
    }

    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {
        // The aspect ratio goes to the current delegate only and is lost on the next swap.
        activePlayer.setAspectRatio(aspectRatio);
    }

    @Override
    public void setCurrentProgramDateTime(Date currentProgramDateTime) {
        activePlayer.setCurrentProgramDateTime(currentProgramDateTime);
    }

    @Override
    public void setCurrentTime(double currentTime) {
        activePlayer.setCurrentTime(currentTime);
    }

    @Override
    public void setMuted(boolean muted) {
        activePlayer.setMuted(muted);
    }

    @Override
    public void setPlaybackRate(double playbackRate) {
        activePlayer.setPlaybackRate(playbackRate);
    }

    @Override
    public void setPreload(@NonNull PreloadType preload) {
        activePlayer.setPreload(preload);
    }

    @Override
    public void setRenderingTarget(RenderingTarget target) {
        activePlayer.setRenderingTarget(target);
    }

    @Override
    public void setSurface(Surface surface) {
        // The surface goes to the current delegate only; replaceActivePlayer does not pass it on,
        // so it has to be set again after a source change.
        activePlayer.setSurface(surface);
    }

    @Override
    public void setVolume(double volume) {
        activePlayer.setVolume(volume);
    }
}
