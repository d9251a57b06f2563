/*
 * Coordinates a content player behind a SwitchingContentPlayer router, a list of integrations and
 * an ads manager. Time, duration and paused queries ask each integration in insertion order and
 * fall back to the router only when none gives an answer (-1 or null). Pause, play and seek go to
 * every integration and reach the router only when none of them reports that it consumed the call.
 * Setting a source is asynchronous: the router is reset, the source is passed through the
 * integrations one after another, then handed to the router, and only after that are calls queued
 * in the meantime replayed and autoplay applied. Destroy dispatches a destroy event, tears down
 * the router and then removes every integration.
 */
package com.valsafen.android.internal.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.Integration;
import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.error.ValsaFenException;
import com.valsafen.android.api.event.player.DestroyEvent;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.hesp.HespApi;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.AspectRatio;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.player.RenderingTarget;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.player.track.mediatrack.MediaTrackList;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.api.player.track.texttrack.TextTrackList;
import com.valsafen.android.api.player.track.texttrack.TextTrackStyle;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.api.verizonmedia.VerizonMedia;
import com.valsafen.android.api.vr.VR;
import com.valsafen.android.api.yospace.Yospace;
import com.valsafen.android.internal.InternalIntegration;
import com.valsafen.android.internal.adsmodel.AdsManager2;
import com.valsafen.android.internal.casting.CastImpl;
import com.valsafen.android.internal.cast.chromecast.InternalCastIntegration;
import com.valsafen.android.internal.events3.HandlerEventDispatcher;
import com.valsafen.android.internal.lifecycle.LifeCycleDispatcher;
import com.valsafen.android.internal.license2.PlayerLicenseHandler;
import com.valsafen.android.internal.playerevents.DestroyEventImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

/**
 * Player event listeners are held by the inherited dispatcher; destroy clears them through
 * onPlayerDestroy.
 */
public class PlayerImpl extends HandlerEventDispatcher<PlayerEvent> implements Player {
    private final static String TAG = "ValsaFen";

    @NonNull
    private final ValsaFenConfig config;
    @NonNull
    private final LifeCycleDispatcher lifecycleManager;
    @NonNull
    private final AdsManager2 ads;

    @NonNull
    private final SwitchingContentPlayer playerRouter;

    /**
     * Order matters: getters query from first to last added, while the source chain runs from last
     * to first.
     */
    @NonNull
    private final List<InternalIntegration> integrations;

    /**
     * Null from the start of each setSource until the integration chain delivers its result;
     * getSrc and playIfAutoplay read it.
     */
    @Nullable
    private SourceDescription source = null;
    private boolean autoPlay = false;
    /**
     * Only set through setTextTrackStyle, and null until that is called.
     */
    private TextTrackStyle textTrackStyle;

    /**
     * Created only when a CAST integration that is an InternalCastIntegration is added; otherwise
     * getCast returns null.
     */
    @Nullable
    private CastImpl cast;

    @NonNull
    private final PlayerLicenseHandler licenseHandler;

    /**
     * Pause, play and seek calls made before the current source has been applied;
     * completeSourceSet replays them in order, while setSource and destroy drop them.
     */
    private final List<Runnable> listOfMethods = new ArrayList<>();

    /**
     * False from construction until the first source completes, and again from each setSource
     * until its chain finishes; while false, pause, play and setCurrentTime are queued.
     */
    private boolean sourceSetCompleted = false;

    public PlayerImpl(@NonNull Context context,
                      @NonNull FrameLayout frameLayout,
                      @NonNull ValsaFenConfig config,
                      @NonNull LifeCycleDispatcher lifecycleManager) {
        this.config = config;
        this.lifecycleManager = lifecycleManager;
        this.playerRouter = new SwitchingContentPlayer(context, frameLayout, config, this, lifecycleManager);
        this.ads = new AdsManager2();
        this.integrations = new ArrayList<>();
        this.licenseHandler = new PlayerLicenseHandler(this, config);
        // A license is selected once here; setSource also selects one for each source while the
        // router is not invalid.
        this.licenseHandler.selectLicense();
    }

    /**
     * Plays only when a source has been applied, playback is paused and autoplay is on. For
     * example, setAutoplay(true) during a pending setSource does nothing because source is null
     * then; completeSourceSet tries again once the chain ends.
     */
    private void playIfAutoplay() {
        if (source != null && isPaused() && autoPlay) {
            play();
        }
    }

    // *
    // Integration
    // *

    @Override
    public void addIntegration(Integration integration) {
        if (integration == null) {
            return;
        }
        // The cast throws ClassCastException for any Integration that is not an
        // InternalIntegration.
        InternalIntegration internalIntegration = (InternalIntegration) integration;
        this.integrations.add(internalIntegration);
        // The integration is listed and registered for lifecycle events before setup, so getters
        // and commands include it from now on.
        this.lifecycleManager.addListener(internalIntegration);

        switch (integration.getType()) {
            case CAST:
                if (internalIntegration instanceof InternalCastIntegration) {
                    // A CAST integration of another type is still kept and set up, but no Cast
                    // object is built for it.
                    this.cast = new CastImpl((InternalCastIntegration) internalIntegration);
                }
                break;
            case GOOGLE_IMA:
            case GOOGLE_DAI:
                this.ads.addIntegration(internalIntegration);
                break;
            default:
        }
        // Setup runs last, after the integration has been routed to cast or ads.
        internalIntegration.setup();
    }

    private void removeAllIntegrations() {
        // Iterate over a copy, removeIntegration() modifies the list
        for (InternalIntegration integration : new ArrayList<>(this.integrations)) {
            this.removeIntegration((Integration) integration);
        }
        this.integrations.clear();
    }

    @Override
    public void removeIntegration(Integration integration) {
        if (integration == null) {
            return;
        }

        InternalIntegration internalIntegration = (InternalIntegration) integration;
        this.integrations.remove(internalIntegration);
        this.lifecycleManager.removeListener(internalIntegration);
        // The integration is destroyed before the ads manager drops it.
        internalIntegration.destroy();

        switch (integration.getType()) {
            case GOOGLE_IMA:
            case GOOGLE_DAI:
                this.ads.removeIntegration(internalIntegration);
                break;
            default:
        }
    }

    // *
    // Lifecycle
    // *

    public void destroy() {
        this.destroy(null);
    }

    // *
    // Getters
    // *

    @Override
    public double getCurrentTime()  {
        // The first integration whose value is not -1 decides. For example, if A returns -1 and B
        // returns 12.5, the result is 12.5 and the router is never asked.
        for (InternalIntegration integration : this.integrations) {
            double time = integration.getCurrentTime();
            if (time != -1) {
                return time;
            }
        }
        return this.getCurrentTimeInternal();
    }

    /**
     * Reads the router directly and skips any integration's value.
     */
    public double getCurrentTimeInternal() {
        return this.playerRouter.getCurrentTime();
    }

    @Override
    public double getDuration() {
        // Same rule as getCurrentTime: -1 means the integration has no value to give.
        for (InternalIntegration integration : this.integrations) {
            double duration = integration.getDuration();
            if (duration != -1) {
                return duration;
            }
        }
        return this.getDurationInternal();
    }

    public double getDurationInternal() {
        return this.playerRouter.getDuration();
    }

    @Override
    public boolean isPaused()  {
        // A null Boolean means the integration has no opinion; the first non-null value wins.
        for (InternalIntegration integration : this.integrations) {
            Boolean paused = integration.isPaused();
            if (paused != null) {
                return paused;
            }
        }
        return this.playerRouter.isPaused();
    }

    /**
     * @return the {@link Abr} object.
     */
    @NonNull
    @Override
    public Abr getAbr() { return this.playerRouter.getAbr(); }

    /**
     * @return the {@link Ads} object.
     */
    @NonNull
    @Override
    public Ads getAds() {
        return this.ads;
    }

    /**
     * @return the {@link MediaTrackList} of audio tracks.
     */
    @NonNull
    @Override
    public MediaTrackList<AudioQuality> getAudioTracks() { return this.playerRouter.getAudioTracks(); }

    /**
     * @return the buffered {@link TimeRanges}.
     */
    @NonNull
    @Override
    public TimeRanges getBuffered() { return this.playerRouter.getBuffered(); }

    /**
     * @return the {@link Cast} object.
     */
    @Nullable
    public Cast getCast() { return this.cast; }

    /**
     * @return the {@link ValsaFenConfig} object.
     */
    @NonNull
    public ValsaFenConfig getConfig() { return this.config; }

    /**
     * @return the {@link Date} object.
     */
    @Nullable
    @Override
    public Date getCurrentProgramDateTime() {
        return this.playerRouter.getCurrentProgramDateTime();
    }

    /**
     * @return the {@link String} object.
     */
    @Nullable
    @Override
    public String getError() { return this.playerRouter.getError(); }

    @Override
    public HespApi getHespApi() {
        return this.playerRouter.getHespApi();
    }

    @NonNull
    public LifeCycleDispatcher getLifeCycleManager() { return this.lifecycleManager; }

    /**
     * @return the {@link Metrics} object.
     */
    @Nullable
    @Override
    public Metrics getMetrics() { return this.playerRouter.getMetrics(); }

    /**
     * @return the playbackRate.
     */
    @Override
    public double getPlaybackRate() { return this.playerRouter.getPlaybackRate(); }

    /**
     * @return the {@link TimeRanges} object.
     */
    @NonNull
    @Override
    public TimeRanges getPlayed() { return this.playerRouter.getPlayed(); }

    /**
     * @return the {@link PreloadType} object.
     */
    @NonNull
    @Override
    public PreloadType getPreload() { return this.playerRouter.getPreload(); }

    /**
     * @return the {@link ReadyState} object.
     */
    @NonNull
    @Override
    public ReadyState getReadyState() { return this.playerRouter.getReadyState(); }

    /**
     * @return the {@link TimeRanges} object.
     */
    @NonNull
    @Override
    public TimeRanges getSeekable() {
        return this.playerRouter.getSeekable();
    }

    /**
     * @return the {@link SourceDescription} object.
     */
    @Nullable
    @Override
    public SourceDescription getSource() {
        return this.source;
    }

    /**
     * @return the src.
     */
    @Nullable
    @Override
    public String getSrc() {
        try {
            // Raw list; its first entry is cast to TypedSource to read the URL.
            List src = this.source.getSources();
            return ((TypedSource) src.get(0)).getSrc();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            // A null source, or one with an empty source list, yields an empty string.
            return "";
        }
    }

    @NonNull
    @Override
    public TextTrackStyle getTextTrackStyle() {
        return this.textTrackStyle;
    }

    /**
     * @return the {@link TextTrackList} object.
     */
    @NonNull
    @Override
    public TextTrackList getTextTracks() { return this.playerRouter.getTextTracks(); }

    /**
     * @return the {@link VR} object.
     */
    @Nullable
    @Override
    public VR getVR() {
        // Always null; the log line is the only effect.
        Log.e(TAG, "Trying to do getVR(), but VR feature is not available in this build. Returning null.");
        return null;
    }

    /**
     * @return the {@link VerizonMedia} object.
     */
    @Nullable
    @Override
    public VerizonMedia getVerizonMedia() {
        Log.e(TAG, "Trying to do getVerizonMedia(), but VerizonMedia feature is not available in this build. Returning null.");
        return null;
    }

    @Override
    public int getVideoHeight() {
        return this.playerRouter.getVideoHeight();
    }

    /**
     * @return the {@link MediaTrackList} of {@link VideoQuality} tracks.
     */
    @NonNull
    @Override
    public MediaTrackList<VideoQuality> getVideoTracks() { return this.playerRouter.getVideoTracks(); }

    @Override
    public int getVideoWidth() {
        return this.playerRouter.getVideoWidth();
    }

    /**
     * @return the current volume.
     */
    @Override
    public double getVolume() { return this.playerRouter.getVolume(); }

    /**
     * @return the {@link Yospace} object.
     */
    @Nullable
    @Override
    public Yospace getYospace() {
        Log.e(TAG, "Trying to do getYospace(), but Yospace feature is not available in this build. Returning null.");
        return null;
    }

    public void invalidatePlayer(@NonNull ValsaFenException exception) {
        // Delegates to the router; integrations and queued calls are left as they are.
        this.playerRouter.invalidatePlayer(exception);
    }

    @Override
    public boolean isAutoplay() {
        return this.autoPlay;
    }

    @Override
    public boolean isEnded() {
        return this.playerRouter.isEnded();
    }

    /**
     * @return the muted state.
     */
    @Override
    public boolean isMuted() { return this.playerRouter.isMuted(); }

    /**
     * @return true if player is in seeking state.
     */
    @Override
    public boolean isSeeking() { return this.playerRouter.isSeeking(); }

    /**
     * The flag is set first so that replayed pause, play and seek calls pass the gate instead of
     * queuing again. The done callback fires before the replay, the queue is cleared afterwards,
     * and autoplay comes last, so a queued play that already started playback leaves isPaused
     * false and no second play is issued.
     */
    private void completeSourceSet(DoneCallback doneCallback) {
        this.sourceSetCompleted = true;
        if (doneCallback != null) {
            doneCallback.handleResult();
        }
        for (Runnable runnable : listOfMethods) {
            runnable.run();
        }
        listOfMethods.clear();
        playIfAutoplay();
    }

    // *
    // Playback
    // *

    @Override
    public void pause() {
        this.pause(null);
    }

    @Override
    public void play() {
        this.play(null);
    }

    @Override
    public void setAutoplay(boolean autoPlay) {
        this.setAutoplay(autoPlay, null);
    }

    @Override
    public void setCurrentProgramDateTime(Date currentProgramDateTime) {
        this.setCurrentProgramDateTime(currentProgramDateTime, null);
    }

    @Override
    public void setCurrentTime(double currentTime) {
        this.setCurrentTime(currentTime, null);
    }

    /**
     * The callback fires as soon as the router call returns, because the router's setCurrentTime
     * takes no callback.
     */
    public void setCurrentTimeInternal(double currentTime, @Nullable DoneCallback doneCallback) {
        this.playerRouter.setCurrentTime(currentTime);
        if (doneCallback != null) {
            doneCallback.handleResult();
        }
    }
    
    @Override
    public void setMuted(boolean muted) {
        this.setMuted(muted, null);
    }

    @Override
    public void setPlaybackRate(double playbackRate) {
        this.setPlaybackRate(playbackRate, null);
    }

    @Override
    public void setPreload(@NonNull PreloadType preload) {
        this.setPreload(preload, null);
    }

    @Override
    public void setSource(@Nullable SourceDescription source) {
        this.setSource(source, null);
    }

    /**
     * Last step of the source chain: it stores the source the integrations produced and finishes
     * through completeSourceSet once the router reports the source is set.
     */
    public void setSourceInternal(@Nullable SourceDescription source, @Nullable DoneCallback doneCallback) {
        this.source = source;

        this.playerRouter.setSource(source, this.config, () -> completeSourceSet(doneCallback));
    }

    @Override
    public void setSrc(@Nullable String src) {
        this.setSrc(src, null);
    }

    @Override
    public void setVolume(double volume) {
        this.setVolume(volume,null);
    }

    @Override
    public void stop() {
        this.stop(null);
    }

    public void destroy(@Nullable DoneCallback doneCallback) {
        // Registered before the dispatch so that this destroy event reaches onPlayerDestroy, which
        // clears this dispatcher's listeners and those of the ads manager.
        this.addEventListener(PlayerEventTypes.DESTROY, this::onPlayerDestroy);

        // Route destroy event
        this.dispatchEvent(new DestroyEventImpl(PlayerEventTypes.DESTROY, new Date()));
        // Queued calls are dropped so they never run against a destroyed player.
        this.listOfMethods.clear();

        // Remove the listeners from the lifecycle manager
        this.lifecycleManager.removeAllListeners();


        // Destroy the internal player, then remove the integrations and call the callback
        this.playerRouter.destroy(() -> onDestroyed(doneCallback));
    }

    // *
    // Playback With Callbacks
    // *

    @Override
    public void pause(@Nullable DoneCallback doneCallback) {
        // Before the source is applied, the call is queued and later re-enters pause with the same
        // callback.
        if (!this.sourceSetCompleted) {
            this.enqueueMethod(() -> PlayerImpl.this.pauseWithCallback(doneCallback));
            return;
        }

        boolean consumed = false;
        for (InternalIntegration integration : this.integrations) {
            // The compound assignment evaluates every integration even after one has consumed the
            // call, so each one receives the pause.
            consumed |= integration.pause();
        }

        // The router pauses only if no integration consumed the call; the callback fires either
        // way.
        if (!consumed) {
            this.pauseInternal(doneCallback);
        } else if (doneCallback != null) {
            doneCallback.handleResult();
        }
    }

    public void pauseInternal(@Nullable DoneCallback doneCallback) {
        this.playerRouter.pause();
        if (doneCallback != null) {
            doneCallback.handleResult();
        }
    }

    @Override
    public void play(@Nullable DoneCallback doneCallback) {
        if (!this.sourceSetCompleted) {
            // Queued like pause and replayed through play once the source is applied.
            this.enqueueMethod(() -> PlayerImpl.this.playWhenReady(doneCallback));
            return;
        }

        boolean consumed = false;
        for (InternalIntegration integration : this.integrations) {
            consumed |= integration.play();
        }

        if (!consumed) {
            this.playInternal(doneCallback);
        } else if (doneCallback != null) {
            doneCallback.handleResult();
        }
    }

    /**
     * The router receives the callback and decides when it fires, unlike pauseInternal, which
     * calls it itself.
     */
    public void playInternal(@Nullable DoneCallback doneCallback)   {
        this.playerRouter.play(doneCallback);
    }

    @Override
    public void setAutoplay(boolean autoPlay, @Nullable DoneCallback doneCallback) {
        // Not queued: it plays at once if a source is applied and playback is paused.
        this.autoPlay = autoPlay;
        playIfAutoplay();
        if (doneCallback != null) {
            doneCallback.handleResult();
        }
    }

    @Override
    public void setCurrentProgramDateTime(Date currentProgramDateTime, @Nullable DoneCallback doneCallback) {
        // Goes straight to the router; it is neither queued nor offered to integrations.
        this.playerRouter.setCurrentProgramDateTime(currentProgramDateTime);
        if (doneCallback != null) {
            doneCallback.handleResult();
        }
    }

    @Override
    public void setCurrentTime(double currentTime, @Nullable DoneCallback doneCallback) {
        if (!this.sourceSetCompleted) {
            // The requested position is captured in the lambda and applied unchanged after the
            // source completes.
            this.enqueueMethod(() -> PlayerImpl.this.setCurrentTimeWhenReady(currentTime, doneCallback));
            return;
        }

        boolean consumed = false;
        for (InternalIntegration integration : this.integrations) {
            consumed |= integration.setCurrentTime(currentTime);
        }

        if (!consumed) {
            this.setCurrentTimeInternal(currentTime, doneCallback);
        } else if (doneCallback != null) {
            doneCallback.handleResult();
        }
    }

    /**
     * Sets muted state. Synchronous operation.
     *
     * @param muted muted state.
     */
    @Override
    public void setMuted(boolean muted, DoneCallback doneCallback) {
        // The router and every integration are all updated, with no consumption check and no
        // queuing.
        this.playerRouter.setMuted(muted);
        for (InternalIntegration integration : this.integrations) {
          integration.setMuted(muted);
        }

        if (doneCallback != null) {
            doneCallback.handleResult();
        }
    }

    @Override
    public void setPlaybackRate(double playbackRate, @Nullable DoneCallback doneCallback) {
        this.playerRouter.setPlaybackRate(playbackRate);
        if (doneCallback != null) {
            doneCallback.handleResult();
        }
    }

    @Override
    public void setPreload(PreloadType preload, @Nullable DoneCallback doneCallback) {
        this.playerRouter.setPreload(preload);
        if (doneCallback != null) {
            doneCallback.handleResult();
        }
    }

    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {
        this.playerRouter.setAspectRatio(aspectRatio);
    }

    @Override
    public void setRenderingTarget(RenderingTarget renderingTarget) {
        this.playerRouter.setRenderingTarget(renderingTarget);
    }

    @Override
    public void setSource(@Nullable SourceDescription source, @Nullable DoneCallback doneCallback) {
        // Cleared first so that getSource and getSrc report nothing and autoplay cannot fire until
        // the chain completes.
        this.source = null;
        // A license for the new source is selected only while the router is valid.
        if (!this.playerRouter.isInvalid()) {
            this.licenseHandler.selectSourceLicense(source);
        }
        this.sourceSetCompleted = false;
        // Calls queued for the previous source are dropped. For example, play() followed by
        // setSource(b) before the earlier source completes means that play never runs.
        this.listOfMethods.clear();
        for (InternalIntegration integration : this.integrations) {
            integration.reset();
        }

        // The integration chain starts only after the router reset completes.
        this.playerRouter.reset(() -> applySource(source, doneCallback));
    }

    private void applySource(SourceDescription source,
                             DoneCallback doneCallback) {
        this.passSourceThroughIntegrations(source, doneCallback);
    }

    private void setSourceInternalWith(DoneCallback doneCallback, SourceDescription sourceDescription) {
        this.setSourceInternal(sourceDescription, doneCallback);
    }

    private void passSourceThroughIntegrations(SourceDescription sourceDescription,
                                               @Nullable DoneCallback doneCallback) {
        // Stack.pop returns the last-added integration first, so with integrations [A, B], B
        // transforms the source, then A, and A's result goes to the router.
        Stack<InternalIntegration> integrationStack = new Stack<>();
        integrationStack.addAll(this.integrations);

        this.passSourceToIntegrations(sourceDescription,
                integrationStack,
                sourceDescriptionResult -> setSourceInternalWith(doneCallback, sourceDescriptionResult));
    }

    private void passSourceToIntegrations(SourceDescription source,
                                          Stack<InternalIntegration> integrationStack,
                                          RequestCallback<SourceDescription> doneCallback) {
        if (integrationStack.empty()) {

            // An empty stack, including the case of no integrations at all, passes the source on
            // unchanged.
            doneCallback.handleResult(source);

        } else {
            InternalIntegration nextIntegration = integrationStack.pop();
            // The next step waits for this integration's callback, so each integration must call
            // back for the chain, and sourceSetCompleted, to move on.
            nextIntegration.setSource(source, sourceDescription -> continueSourceChain(integrationStack,
                    doneCallback,
                    sourceDescription));
        }
    }

    private void continueSourceChain(Stack<InternalIntegration> integrationStack,
                                     RequestCallback<SourceDescription> doneCallback,
                                     SourceDescription sourceDescription) {
        passSourceToIntegrations(sourceDescription, integrationStack, doneCallback);
    }

    @Override
    public void setSrc(@Nullable String src, @Nullable DoneCallback doneCallback) {
        throw new RuntimeException("Function not implemented: setSrc");
    }

    @Override
    public void setVolume(double volume, @Nullable DoneCallback doneCallback) {
        // Like setMuted, the volume goes to the router and every integration, without queuing.
        this.playerRouter.setVolume(volume);
        for (InternalIntegration integration : this.integrations) {
            integration.setVolume(volume);
        }

        if (doneCallback != null) {
            doneCallback.handleResult();
        }
    }

    @Override
    public void stop(@Nullable DoneCallback doneCallback) {
        // Stopping is setSource(null): integrations and the router are reset, queued calls are
        // dropped, and null is passed through the integration chain.
        this.setSource(null, doneCallback);
    }

    private void pauseWithCallback(DoneCallback doneCallback) {
        this.pause(doneCallback);
    }

    private void playWhenReady(DoneCallback doneCallback) {
        this.play(doneCallback);
    }

    private void enqueueMethod(Runnable listener) {
        listOfMethods.add(listener);
    }

    private void onPlayerDestroy(DestroyEvent event) {
        // Runs in response to the destroy event and removes every listener from this player and
        // from the ads manager.
        this.removeAllEventListeners();
        this.ads.removeAllEventListeners();
    }

    private void onDestroyed(DoneCallback doneCallback) {
        // Runs only after the router has finished destroying; each integration is destroyed
        // through removeIntegration before the callback fires.
        this.removeAllIntegrations();
        if (doneCallback != null) {
            doneCallback.handleResult();
        }
    }

    /**
     * Re-enters the public setCurrentTime, which now passes the gate because completeSourceSet has
     * set the flag.
     */
    private void setCurrentTimeWhenReady(double currentTime, DoneCallback doneCallback) {
        this.setCurrentTime(currentTime, doneCallback);
    }

    public void setTextTrackStyle(TextTrackStyle textTrackStyle) {
        // Only stored for getTextTrackStyle; it is not forwarded to the router.
        this.textTrackStyle = textTrackStyle;
    }
}
