/*
 * Adapts Android's MediaPlayer to the ContentPlayer interface for single-file media, turning
 * MediaPlayer callbacks into player events and mirroring playback state in fields such as
 * isPlaying, isSeeking, isEnded, readyState and currentTimeMs. setSource starts an asynchronous
 * prepare. onPrepared loads tracks, applies volume and rate, and seeks to the stored position, and
 * onSeekComplete then starts or pauses the MediaPlayer according to isPlaying. While playing, a
 * 200 ms Timer polls the position to emit playing and timeupdate events. That timer runs on its
 * own thread and synchronizes on the player, as seek and reset do.
 */
package com.valsafen.android.internal.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.error.ErrorCode;
import com.valsafen.android.api.error.ValsaFenException;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.hesp.HespApi;
import com.valsafen.android.api.metrics.BufferedSegments;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.AspectRatio;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.player.RenderingTarget;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.core.player.ContentPlayer;
import com.valsafen.android.internal.AspectRatioHelper;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.timerange.TimeRange2;
import com.valsafen.android.internal.timerange.TimeRangeList;
import com.valsafen.android.internal.events3.HandlerEventDispatcher;
import com.valsafen.android.internal.lifecycle.LifeCycleDispatcher;
import com.valsafen.android.internal.metrics.BufferedSegmentsImpl;
import com.valsafen.android.internal.playerevents.CanPlayEventImpl;
import com.valsafen.android.internal.playerevents.DurationChangeEventImpl;
import com.valsafen.android.internal.playerevents.EndedEvent2;
import com.valsafen.android.internal.playerevents.ErrorEvent2;
import com.valsafen.android.internal.playerevents.LoadedDataEvent2;
import com.valsafen.android.internal.playerevents.LoadedMetadataEvent2;
import com.valsafen.android.internal.playerevents.PauseEvent2;
import com.valsafen.android.internal.playerevents.PlayEvent2;
import com.valsafen.android.internal.playerevents.PlayingEvent2;
import com.valsafen.android.internal.playerevents.ProgressEvent2;
import com.valsafen.android.internal.playerevents.ReadyStateChangeEvent2;
import com.valsafen.android.internal.playerevents.ResizeEvent2;
import com.valsafen.android.internal.playerevents.SeekedEvent2;
import com.valsafen.android.internal.playerevents.SeekingEvent2;
import com.valsafen.android.internal.playerevents.SourceChangeEventImpl;
import com.valsafen.android.internal.playerevents.TimeUpdateEventImpl;
import com.valsafen.android.internal.playerevents.VolumeChangeEventImpl;
import com.valsafen.android.internal.playerevents.WaitingEventImpl;
import com.valsafen.android.internal.view.AspectRatioViewSwitcher;
import com.valsafen.android.internal.player.track.mediatrack.AudioMediaTrack;
import com.valsafen.android.internal.player.track.mediatrack.VideoMediaTrack;
import com.valsafen.android.internal.player.track.texttrack.UnifiedTextTrack;
import com.valsafen.android.internal.player.videoview.trackadapter.mediatrack.MediaPlayerProxy;
import com.valsafen.android.internal.texttrack.MutableTextTrackCueList;
import com.valsafen.android.internal.tracklist.AudioMediaTrackList;
import com.valsafen.android.internal.tracklist.VideoMediaTrackList;
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener;
import com.valsafen.android.internal.texttracklist.ObservableTextTrackList;
import com.valsafen.android.internal.mediatrackadapter.AudioTrackAdapter;
import com.valsafen.android.internal.mediatrackadapter.VideoTrackAdapter;
import com.valsafen.android.internal.texttrackadapter.TextTrackAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Besides the ContentPlayer API, the class is the listener for every MediaPlayer callback it
 * registers and the MediaPlayerProxy that the audio and video track adapters use to select tracks
 * by MediaPlayer index.
 */
public class ProgressiveLoadPlayer implements ContentPlayer, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener, LifeCycleListener, MediaPlayerProxy {
    private static final String TAG = "ProgressiveLoadPlayer";
    /**
     * Polling interval in milliseconds for the progress timer, giving five position checks per
     * second.
     */
    private static final int TIMER_PERIOD = 200;

    /**
     * Replaced by initMediaPlayer on every reset, so the reference must not be cached outside this
     * class across a reset.
     */
    private MediaPlayer mediaPlayer;
    @NonNull
    private final HandlerEventDispatcher<PlayerEvent> eventDispatcher;
    /**
     * Human-readable message set by onError and cleared by reset.
     */
    @Nullable
    private String error;

    private ReadyState readyState = ReadyState.HAVE_NOTHING;
    private boolean isPlaying = false;
    private boolean isSeeking = false;
    private boolean isEnded = false;
    private boolean isMuted = false;
    private float volume = 1.0f;
    private double playbackRate = 1.0;
    /**
     * Last known or last requested position in milliseconds. While unprepared or seeking it holds
     * the seek target, which getCurrentTime reports instead of the MediaPlayer's position.
     */
    private int currentTimeMs = 0;
    private PreloadType preload;

    @NonNull
    private final ObservableTextTrackList textTrackList;
    @NonNull
    private final VideoMediaTrackList videoTrackList;
    @NonNull
    private final AudioMediaTrackList audioTrackList;
    @NonNull
    private final LifeCycleDispatcher lifecycleManager;

    private boolean isPrepared = false;
    /**
     * True when the last timer tick saw the position change. The timer dispatches a playing event
     * on a false-to-true transition.
     */
    private boolean isProgressing = false;
    private Surface surface = null;
    private final AspectRatioViewSwitcher viewsHolder;
    private final Context context;

    /**
     * Latest percentage from onBufferingUpdate, used by getBuffered to estimate the buffered end.
     */
    private int bufferPercentage = 0;
    @Nullable
    private Timer timer;
    /**
     * Allows one playing event per start of progress. It is cleared by pause, buffering start and
     * the timer after dispatching, and set again by play, buffering end and seek completion while
     * playing.
     */
    private boolean sendPlayingEvent = true;

    public ProgressiveLoadPlayer(Context context,
                                 @NonNull HandlerEventDispatcher<PlayerEvent> eventDispatcher,
                                 @NonNull final ObservableTextTrackList textTrackList,
                                 @NonNull final VideoMediaTrackList videoTrackList,
                                 @NonNull final AudioMediaTrackList audioTrackList,
                                 @NonNull LifeCycleDispatcher lifecycleManager) {
        this.eventDispatcher = eventDispatcher;
        this.textTrackList = textTrackList;
        this.videoTrackList = videoTrackList;
        this.audioTrackList = audioTrackList;
        // Runs before the surface field is assigned, so the first MediaPlayer starts with a null
        // surface until setSurface is called.
        initMediaPlayer();
        this.lifecycleManager = lifecycleManager;
        // Registers for activity lifecycle callbacks. destroy removes this listener.
        this.lifecycleManager.addListener(this);
        this.context = context.getApplicationContext();
        // The view switcher receives the caller's context, while the player keeps the application
        // context for setDataSource.
        this.viewsHolder = new AspectRatioViewSwitcher(context, this);
    }

    /**
     * Sets up a fresh MediaPlayer with this object as every listener and the current surface. It
     * also clears isPrepared and rearms sendPlayingEvent, so the next onPrepared loads tracks
     * again.
     */
    private void initMediaPlayer() {
        isPrepared = false;
        sendPlayingEvent = true;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setSurface(surface);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(this);
    }

    @Override
    public void pause() {
        // Clearing the flag stops the timer from announcing playing again until play or a seek
        // completion sets it.
        sendPlayingEvent = false;
        isPlaying = false;
        eventDispatcher.dispatchEvent(new PauseEvent2(new Date(), getCurrentTime()));
        // The MediaPlayer is paused directly only when it is prepared, not seeking and actually
        // playing. During a seek, onSeekComplete sees isPlaying false and pauses instead.
        if (isPrepared && !isSeeking && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        stopTimer();
    }

    @Override
    public void play(@Nullable DoneCallback doneCallback) {
        // A play call while already playing leaves sendPlayingEvent false, so a repeated play does
        // not produce a second playing event.
        sendPlayingEvent = !isPlaying;
        isPlaying = true;
        eventDispatcher.dispatchEvent(new PlayEvent2(new Date(), getCurrentTime()));
        // Before prepare or during a seek only the isPlaying flag is set. The real start happens
        // in onSeekComplete after the seek that onPrepared or the pending seek issues.
        if (isPrepared && !isSeeking) {
            applyPlaybackSettings();
            mediaPlayer.start();
        }
        startTimer();
        // The callback runs synchronously, before playback has necessarily begun.
        if (doneCallback != null) {
            doneCallback.handleResult();
        }
    }

    @Override
    public double getPlaybackRate() {
        return playbackRate;
    }

    @Override
    public boolean isPaused() {
        return !isPlaying;
    }

    @Override
    public boolean isEnded() {
        return isEnded;
    }

    @Override
    public boolean isSeeking() {
        return isSeeking;
    }

    @Override
    public View getContentView() {
        return viewsHolder.getContentView();
    }

    @Override
    public Abr getAbr() {
        return null;
    }

    @Override
    public HespApi getHespApi() {
        return null;
    }

    @Override
    public Metrics getMetrics() {
        // Each call returns a new metrics view that reads the MediaPlayer's live metrics whenever
        // it is queried.
        return new PlayerMetrics();
    }

    @Override
    public TimeRanges getBuffered() {
        ArrayList<TimeRange2> value = new ArrayList<>();
        if (isPrepared && !isSeeking) {
            // Buffered data is modelled as one range from zero. For example, 40 percent of a 300 s
            // duration gives the range [0, 120].
            value.add(new TimeRange2(0d, (bufferPercentage / 100d) * (getDuration())));
        }
        return new TimeRangeList(value);
    }

    @Override
    public double getCurrentTime() {
        // While seeking or unprepared, the stored value is returned unchanged. After
        // setCurrentTime(12.5), for example, 12.5 is reported until the MediaPlayer reports a
        // nonzero position.
        if (isPrepared && !isSeeking) {
            int currentPosition = mediaPlayer.getCurrentPosition();
            if (currentPosition != 0) {
                // Only replace currentTime if the reported position is different than 0.
                currentTimeMs = currentPosition;
            }
        }
        return currentTimeMs / 1000.0;
    }

    @Override
    public Date getCurrentProgramDateTime() {
        return null;
    }

    @Override
    public double getDuration() {
        // MediaPlayer reports milliseconds, so 95000 becomes 95.0 s. An unprepared player reports
        // 0.
        return (isPrepared ? mediaPlayer.getDuration() : 0) / 1000.0;
    }

    @Nullable
    @Override
    public String getError() {
        return error;
    }

    @Override
    public TimeRanges getPlayed() {
        ArrayList<TimeRange2> value = new ArrayList<>();
        // Played time is modelled as one range from zero to the current position, not as a record
        // of the segments actually watched.
        if (isPrepared && !isSeeking) {
            value.add(new TimeRange2(0d, getCurrentTime()));
        }
        return new TimeRangeList(value);
    }

    @Override
    public PreloadType getPreload() {
        return preload;
    }

    @Override
    public ReadyState getReadyState() {
        return readyState;
    }

    @Override
    public RenderingTarget getRenderingTarget() {
        return viewsHolder.getRenderingTarget();
    }

    @Override
    public TimeRanges getSeekable() {
        ArrayList<TimeRange2> value = new ArrayList<>();
        // The whole duration counts as seekable once prepared. During a seek or before prepare the
        // list is empty.
        if (isPrepared && !isSeeking) {
            double duration = getDuration();
            value.add(new TimeRange2(0d, duration));
        }
        return new TimeRangeList(value);
    }

    @Override
    public int getVideoHeight() {
        return isPrepared ? mediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public int getVideoWidth() {
        return isPrepared ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public double getVolume() {
        return volume;
    }

    @Override
    public boolean isMuted() {
        return isMuted;
    }

    /**
     * The player is stopped only when prepared, released, then replaced with a fresh instance.
     * Volume, mute, rate and preload survive a reset.
     */
    @Override
    public synchronized void reset(@Nullable DoneCallback callback) {
        // stop is valid only in prepared states, so it is skipped before onPrepared has run.
        if (isPrepared) {
            mediaPlayer.stop();
        }
        isPrepared = false;
        // Cancelling the timer before release keeps a pending tick from polling the released
        // player. The tick also holds this lock, so it cannot run in between.
        stopTimer();

        mediaPlayer.release();
        resetAspectRatio();
        error = null;
        readyState = ReadyState.HAVE_NOTHING;
        isPlaying = false;
        isSeeking = false;
        isEnded = false;
        currentTimeMs = 0;

        initMediaPlayer();

        if (callback != null) {
            callback.handleResult();
        }
    }

    @Override
    public void setCurrentProgramDateTime(Date currentProgramDateTime) {

    }

    @Override
    public void setPreload(@NonNull PreloadType preloadType) {
        preload = preloadType;
    }

    @Override
    public void setRenderingTarget(RenderingTarget renderingTarget) {
        viewsHolder.setRenderingTarget(renderingTarget);
    }

    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {
        // AspectRatio.FIT maps to scale-to-fit and every other value to crop. The MediaPlayer mode
        // is set only once prepared, while the helper always records the ratio.
        if (isPrepared) {
            mediaPlayer.setVideoScalingMode(aspectRatio == AspectRatio.FIT ?
                    MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT :
                    MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
        getAspectRatioHelper().setAspectRatio(aspectRatio);
    }

    @Override
    public void setCurrentTime(double currentTime) {
        // Cues of every text track that is not disabled are dropped so stale cues are not shown at
        // the new position.
        clearTextTrackCues();
        isEnded = false;
        // The seeking event carries the position from before the jump, because currentTimeMs is
        // only overwritten on the next line.
        eventDispatcher.dispatchEvent(new SeekingEvent2(new Date(), getCurrentTime()));
        // The cast truncates, so 12.3456 s becomes 12345 ms.
        this.currentTimeMs = (int) (currentTime * 1000.0);
        seek(currentTimeMs);
    }

    @Override
    public void setMuted(boolean isMuted) {
        this.isMuted = isMuted;
        // Mute is applied to the MediaPlayer immediately, even before prepare, and no volumechange
        // event is dispatched for it.
        if (mediaPlayer != null) {
            if (isMuted) {
                mediaPlayer.setVolume(0.0f, 0.0f);
            } else {
                mediaPlayer.setVolume(volume, volume);
            }
        }
    }

    @Override
    public void setPlaybackRate(double playbackRate) {
        this.playbackRate = playbackRate;
        if (isPrepared) {
            try {
                if (mediaPlayer != null) {
                    // On Android, setPlaybackParams with a nonzero speed can start playback. The
                    // start or pause that follows restores the state the caller expects.
                    mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed((float) playbackRate));
                    if (isPlaying) {
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.pause();
                    }
                }
            } catch (Exception ignored) {
                // No playback params support?
            }
        }
    }

    @Override
    public void setSource(@Nullable SourceDescription source, @NonNull ValsaFenConfig config, @Nullable DoneCallback callback) {
        // A null source loads nothing, but the callback still runs.
        if (source != null) {
            // Only the first entry of the source list is used, and an empty list would throw here,
            // outside the try block.
            String uri = source.getSources().get(0).getSrc();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build());
            try {
                mediaPlayer.setDataSource(context, Uri.parse(uri));
                // Preparation completes asynchronously in onPrepared, and sourcechange is
                // dispatched only if setDataSource and prepareAsync did not throw.
                mediaPlayer.prepareAsync();
                eventDispatcher.dispatchEvent(new SourceChangeEventImpl(PlayerEventTypes.SOURCECHANGE, new Date(), source));
            } catch (Exception ignored) {
                // Codes 0 and 0 match none of the specific cases in onError, so a failure here is
                // reported as MEDIA_LOAD_ERROR with the message "Media Load Error".
                this.onError(mediaPlayer, 0, 0);
            }
        }
        if (callback != null) {
            callback.handleResult();
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // An invalid surface is treated like null, which detaches video output from the
        // MediaPlayer.
        if (surface != null && surface.isValid()) {
            this.surface = surface;
        } else {
            this.surface = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(this.surface);
            // Re-seeking to the stored position sets isSeeking, and once prepared it routes
            // through onSeekComplete, which resumes or pauses according to isPlaying.
            seek(currentTimeMs);
        }
    }

    @Override
    public void setVolume(double volume) {
        this.volume = (float) volume;
        // While unprepared or muted only the stored value changes, and applyPlaybackSettings or
        // unmuting pushes it later. volumechange fires either way.
        if (isPrepared && !isMuted) {
            mediaPlayer.setVolume((float) volume, (float) volume);
        }
        eventDispatcher.dispatchEvent(new VolumeChangeEventImpl(new Date(), getCurrentTime(), volume));
    }

    @Override
    public void destroy(@Nullable DoneCallback callback) {
        lifecycleManager.removeListener(this);
        // reset releases the current MediaPlayer and builds a new one, and that new instance is
        // released on the next line.
        reset(null);
        mediaPlayer.release();

        // Unlike reset, destroy also returns mute and volume to their defaults.
        isMuted = false;
        volume = 1.0f;

        if (callback != null) {
            callback.handleResult();
        }
    }

    @Override
    public AspectRatioHelper getAspectRatioHelper() {
        return viewsHolder.getAspectRatioHelper();
    }

    private void setReadyState(ReadyState state) {
        // Repeated calls with the same state are ignored, so readystatechange fires only on real
        // transitions.
        if (readyState != state) {
            readyState = state;
            eventDispatcher.dispatchEvent(new ReadyStateChangeEvent2(new Date(), getCurrentTime(), readyState));
        }
    }

    private void resetAspectRatio() {
        getAspectRatioHelper().clear();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Each update overwrites the percentage and emits a progress event, including while
        // paused.
        bufferPercentage = percent;

        eventDispatcher.dispatchEvent(new ProgressEvent2(PlayerEventTypes.PROGRESS, new Date(), getCurrentTime()));
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The timer stops before the final events so no later tick can emit another timeupdate
        // after ended.
        stopTimer();
        isPlaying = false;
        isEnded = true;

        // The same time value is used for the final timeupdate and the ended event so listeners
        // see matching positions.
        double currentTime = getCurrentTime();
        eventDispatcher.dispatchEvent(new TimeUpdateEventImpl(new Date(), currentTime, null));
        eventDispatcher.dispatchEvent(new EndedEvent2(new Date(), currentTime));
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        String message;
        ErrorCode code;

        // The first switch sets a default from the general error type. The second switch overrides
        // it when extra names a specific cause, so what=MEDIA_ERROR_UNKNOWN with
        // extra=MEDIA_ERROR_IO ends as NETWORK_ERROR with "Network Error".
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                code = ErrorCode.MEDIA_NOT_SUPPORTED;
                message = "Media Not Supported";
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
            default:
                code = ErrorCode.MEDIA_LOAD_ERROR;
                message = "Media Load Error";
                break;
        }

        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                code = ErrorCode.MEDIA_DECODE_ERROR;
                message = "Media Decode Error";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                code = ErrorCode.MEDIA_NOT_SUPPORTED;
                message = "Media Not Supported";
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                code = ErrorCode.NETWORK_ERROR;
                message = "Network Error";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                code = ErrorCode.NETWORK_TIMEOUT;
                message = "Network Timeout";
                break;
        }

        // The stored message is what getError returns until the next reset.
        this.error = message;

        ValsaFenException exception = new ValsaFenException(code, message);
        eventDispatcher.dispatchEvent(new ErrorEvent2(new Date(), exception));
        return false; // if return TRUE, onCompletion is not called.
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // The first rendered frame raises readyState to HAVE_FUTURE_DATA and emits canplay
            // once. loadeddata is sent on every rendering start.
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:

                eventDispatcher.dispatchEvent(new LoadedDataEvent2(PlayerEventTypes.LOADEDDATA, new Date(), String.valueOf(getCurrentTime())));
                if (readyState.ordinal() < ReadyState.HAVE_FUTURE_DATA.ordinal()) {
                    setReadyState(ReadyState.HAVE_FUTURE_DATA);
                    eventDispatcher.dispatchEvent(new CanPlayEventImpl(PlayerEventTypes.CANPLAY, new Date(), getCurrentTime()));
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Buffering suspends progress, so the ready state drops to HAVE_METADATA and
                // polling stops until buffering ends.
                sendPlayingEvent = false;

                setReadyState(ReadyState.HAVE_METADATA);
                eventDispatcher.dispatchEvent(new WaitingEventImpl(new Date(), String.valueOf(getCurrentTime())));
                stopTimer();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // After buffering, a playing event is allowed again only if playback is intended.
                sendPlayingEvent = isPlaying;
                if (readyState.ordinal() < ReadyState.HAVE_FUTURE_DATA.ordinal()) {
                    setReadyState(ReadyState.HAVE_FUTURE_DATA);
                    eventDispatcher.dispatchEvent(new CanPlayEventImpl(PlayerEventTypes.CANPLAY, new Date(), getCurrentTime()));
                }
                // The timer restarts even when paused. While the position does not move, its ticks
                // emit nothing.
                startTimer();
                break;
            default:
                break;

        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The guard makes track loading and metadata events happen once per MediaPlayer instance.
        // initMediaPlayer clears the flag for the next instance.
        if (!isPrepared) {
            loadTracks();
            // The seek below targets the stored position, 0 unless one was requested.
            applyPlaybackSettings();
            // applyPlaybackSettings has already run against the MediaPlayer, and the flag is set
            // before the timer starts, because the timer tick ignores unprepared players.
            isPrepared = true;
            if (isPlaying) {
                startTimer();
            }

            setReadyState(ReadyState.HAVE_METADATA);
            eventDispatcher.dispatchEvent(new LoadedMetadataEvent2(PlayerEventTypes.LOADEDMETADATA, new Date(), getCurrentTime()));
            eventDispatcher.dispatchEvent(new DurationChangeEventImpl(PlayerEventTypes.DURATIONCHANGE, new Date(), getDuration()));
        }
        // This seek always runs after prepare. Its onSeekComplete performs the deferred start when
        // play was called before the media was ready.
        seek(currentTimeMs);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Clearing isSeeking first lets getCurrentTime read the MediaPlayer position again for the
        // seeked event.
        isSeeking = false;
        eventDispatcher.dispatchEvent(new SeekedEvent2(new Date(), getCurrentTime()));
        if (isPlaying) {
            sendPlayingEvent = true;
            // Volume and rate are reapplied before start because changes made during the seek may
            // only have been stored.
            applyPlaybackSettings();
            mp.start();
            startTimer();
        } else {
            sendPlayingEvent = false;
            // The MediaPlayer can be running after a seek, for example after setPlaybackParams, so
            // it is paused explicitly when playback is not wanted.
            if (mp.isPlaying()) {
                mp.pause();
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The helper uses the reported pixel size to lay out the content view.
        getAspectRatioHelper().setSize(width, height);
        eventDispatcher.dispatchEvent(new ResizeEvent2(new Date(), getCurrentTime(), width, height));
    }

    @Override
    public void onTPVActivityPause() {

    }

    @Override
    public void onTPVActivityResume() {

    }

    /**
     * This proxy method lets the audio and video track adapters switch tracks by MediaPlayer
     * index. A failure in the wrong state is logged instead of thrown.
     */
    @Override
    public void selectTrack(int trackIndex) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.selectTrack(trackIndex);
            } catch (IllegalStateException e) {
                Log.w(TAG, StringBuilderUtil.newStringBuilder("Failed to select audioTrack: ").append(e.getMessage()).toString());
            }
        }
    }

    @Override
    public int getSelectedTrack(int track) {
        // Returns -1 when no MediaPlayer exists, and otherwise the MediaPlayer's selected index
        // for the given track type.
        return mediaPlayer != null ? mediaPlayer.getSelectedTrack(track) : -1;
    }

    private void applyPlaybackSettings() {
        // Speed is applied only while playing, because a nonzero speed can start the MediaPlayer.
        // Volume is always pushed, as zero when muted.
        if (isPlaying) {
            try {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed((float) playbackRate));
            } catch (Exception ignored) {
                // No playback params support?
            }
        }

        if (isMuted) {
            mediaPlayer.setVolume(0.0f, 0.0f);
        } else {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    private void clearTextTrackCues() {
        for (TextTrack textTrack : textTrackList) {
            // The casts require every text track in the list to be a UnifiedTextTrack with a
            // MutableTextTrackCueList. Any other type throws a ClassCastException.
            UnifiedTextTrack unifiedTextTrack = (UnifiedTextTrack) textTrack;
            if (unifiedTextTrack.getMode() != TextTrackMode.DISABLED) {
                MutableTextTrackCueList cues = (MutableTextTrackCueList) unifiedTextTrack.getCues();
                if (cues != null) {
                    cues.clear();
                }
            }
        }
    }

    private void loadTracks() {
        // Each track's array index is passed to its adapter so that later selection maps back to
        // the same MediaPlayer track. Tracks are appended, and the lists are not cleared here.
        MediaPlayer.TrackInfo[] trackInfoList = mediaPlayer.getTrackInfo();
        if (trackInfoList != null && trackInfoList.length != 0) {
            for (int i = 0; i < trackInfoList.length; i++) {
                MediaPlayer.TrackInfo trackInfo = trackInfoList[i];
                switch (trackInfo.getTrackType()) {
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO: {
                        // Audio and video adapters receive this player as their proxy, while text
                        // adapters below receive the MediaPlayer itself.
                        AudioTrackAdapter audioTrackAdapter = new AudioTrackAdapter(this, i, trackInfo);
                        AudioMediaTrack audioMediaTrack = audioTrackAdapter.getAudioTrack();
                        audioTrackList.addTrack(audioMediaTrack);
                        break;
                    }
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO: {
                        VideoTrackAdapter videoTrackAdapter = new VideoTrackAdapter(this, i, trackInfo);
                        VideoMediaTrack videoMediaTrack = videoTrackAdapter.getVideoTrack();
                        videoTrackList.addTrack(videoMediaTrack);
                        break;
                    }
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE:
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT:
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_METADATA: {
                        TextTrackAdapter textTrackAdapter = new TextTrackAdapter(mediaPlayer, i, trackInfo);
                        UnifiedTextTrack textTrack = textTrackAdapter.getTextTrack();
                        textTrackList.addTrack(textTrack);
                        break;
                    }
                    // Unknown track types produce no track in any list.
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_UNKNOWN:
                    default:
                        break;
                }
            }
        }
    }

    /**
     * When unprepared, only the target and flags are recorded, and onPrepared later seeks to the
     * stored position. The method is synchronized so it cannot interleave with a timer tick.
     */
    private synchronized void seek(int currentTimeMs) {
        isSeeking = true;
        isEnded = false;
        stopTimer();
        if (isPrepared) {
            // SEEK_CLOSEST seeks to the exact frame rather than the nearest sync frame.
            mediaPlayer.seekTo(currentTimeMs, MediaPlayer.SEEK_CLOSEST);
        }
        this.currentTimeMs = currentTimeMs;
    }

    private void startTimer() {
        // Any earlier timer is cancelled first, so at most one polling timer runs.
        stopTimer();
        this.timer = new Timer();
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                synchronized (ProgressiveLoadPlayer.this) {
                    // Ticks during a seek or before prepare do nothing, because the MediaPlayer
                    // position would not match the stored target.
                    if (isSeeking2(ProgressiveLoadPlayer.this) || !isPrepared) {
                        return;
                    }
                    int currentTimeMs1 = getCurrentTimeMs(ProgressiveLoadPlayer.this);
                    int newCurrentTimeMs = getMediaPlayer(ProgressiveLoadPlayer.this).getCurrentPosition();
                    boolean wasProgressing = isProgressing(ProgressiveLoadPlayer.this);
                    // Progress means the reported position differs from the stored one. For
                    // example, stored 1000 ms and reported 1200 ms count as progressing and 1200
                    // is stored, while a later tick that again reads 1200 counts as not
                    // progressing and emits nothing.
                    setProgressing(ProgressiveLoadPlayer.this, newCurrentTimeMs != currentTimeMs1);
                    if (isProgressing(ProgressiveLoadPlayer.this)) {
                        setCurrentTimeMs(ProgressiveLoadPlayer.this, newCurrentTimeMs);
                        // A playing event is sent only on the first progressing tick after a
                        // pause, buffering or seek, and only while the send flag is armed.
                        boolean sendPlaying = !wasProgressing && !isSeeking2(ProgressiveLoadPlayer.this)
                                && isSendingPlayingEvent(ProgressiveLoadPlayer.this);
                        // check playing event should be sent.
                        if (sendPlaying) {
                            setSendPlayingEvent(ProgressiveLoadPlayer.this, false);
                            // The flag is cleared before dispatching so only one playing event
                            // fires per start of progress.
                            getEventDispatcher(ProgressiveLoadPlayer.this).dispatchEvent(new PlayingEvent2(new Date(), getCurrentTime()));
                        }
                        getEventDispatcher(ProgressiveLoadPlayer.this).dispatchEvent(new TimeUpdateEventImpl(new Date(), getCurrentTime(), null));
                    }
                }
            }
        }, 0, TIMER_PERIOD);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Resetting isProgressing makes the next progressing tick count as a fresh start, which
        // allows a playing event.
        isProgressing = false;
    }

    public class PlayerMetrics implements Metrics {

        @NonNull
        @Override
        public BufferedSegments getBufferedSegments() {
            // Buffered segment counts are always reported as zero.
            return new BufferedSegmentsImpl(0L, 0L);
        }

        @Override
        public long getTotalVideoFrames() {
            return getFrameMetric("android.media.mediaplayer.frames");
        }

        @Override
        public long getCorruptedVideoFrames() {
            return getFrameMetric("android.media.mediaplayer.err");
        }

        @Override
        public long getDroppedVideoFrames() {
            return getFrameMetric("android.media.mediaplayer.dropped");
        }

        /**
         * A missing key or a non-numeric value in the MediaPlayer's metrics bundle yields 0.
         */
        private long getFrameMetric(String key) {
            Object value = mediaPlayer.getMetrics().get(key);
            return value instanceof Number ? ((Number) value).longValue() : 0L;
        }

        @Override
        public long getTotalBytesLoaded() {
            return 0;
        }

        @Override
        public double getCurrentBandwidthEstimate() {
            return 0;
        }
    }

    /**
     * These static accessors give the anonymous timer task read and write access to the private
     * state it polls. The setters return the value they store.
     */
    public static MediaPlayer getMediaPlayer(ProgressiveLoadPlayer progressiveLoadPlayer) {
        return progressiveLoadPlayer.mediaPlayer;
    }

    public static int getCurrentTimeMs(ProgressiveLoadPlayer progressiveLoadPlayer) {
        return progressiveLoadPlayer.currentTimeMs;
    }

    public static boolean isProgressing(ProgressiveLoadPlayer progressiveLoadPlayer) {
        return progressiveLoadPlayer.isProgressing;
    }

    public static boolean setProgressing(ProgressiveLoadPlayer progressiveLoadPlayer, boolean progressing) {
        progressiveLoadPlayer.isProgressing = progressing;
        return progressing;
    }

    public static int setCurrentTimeMs(ProgressiveLoadPlayer progressiveLoadPlayer, int currentTimeMs) {
        progressiveLoadPlayer.currentTimeMs = currentTimeMs;
        return currentTimeMs;
    }

    public static boolean isSeeking2(ProgressiveLoadPlayer progressiveLoadPlayer) {
        return progressiveLoadPlayer.isSeeking;
    }

    public static boolean isSendingPlayingEvent(ProgressiveLoadPlayer progressiveLoadPlayer) {
        return progressiveLoadPlayer.sendPlayingEvent;
    }

    public static boolean setSendPlayingEvent(ProgressiveLoadPlayer progressiveLoadPlayer, boolean sendPlayingEvent) {
        progressiveLoadPlayer.sendPlayingEvent = sendPlayingEvent;
        return sendPlayingEvent;
    }

    public static HandlerEventDispatcher getEventDispatcher(ProgressiveLoadPlayer progressiveLoadPlayer) {
        return progressiveLoadPlayer.eventDispatcher;
    }
}
