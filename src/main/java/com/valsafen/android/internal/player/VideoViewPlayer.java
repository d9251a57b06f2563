/*
 * Wraps an Android VideoView as a content player: it loads the first source URI into the view,
 * listens to the MediaPlayer callbacks, and turns them into player events such as loadedmetadata,
 * canplay, waiting, seeked, ended and error on the shared event dispatcher. Intended play state,
 * seeking, mute, volume, rate and the last known position are kept in fields, so they can be
 * applied to the MediaPlayer whenever it is prepared. A repeating timer polls the view's position
 * and sends playing and timeupdate events while it moves; seeks and buffering stop the timer, and
 * seek completion or buffering end restart it. Tracks are read from the MediaPlayer on the first
 * prepare and pushed into the shared audio, video and text track lists.
 */
package com.valsafen.android.internal.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.error.ErrorCode;
import com.valsafen.android.api.error.ValsaFenException;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.hesp.HespApi;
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
import com.valsafen.android.internal.events3.HandlerEventDispatcher;
import com.valsafen.android.internal.fallback.DummyAbr;
import com.valsafen.android.internal.lifecycle.LifeCycleDispatcher;
import com.valsafen.android.internal.mediatrackadapter.AudioTrackAdapter;
import com.valsafen.android.internal.mediatrackadapter.VideoTrackAdapter;
import com.valsafen.android.internal.playerevents.SourceChangeEventImpl;
import com.valsafen.android.internal.playerevents.TimeUpdateEventImpl;
import com.valsafen.android.internal.playerevents.VolumeChangeEventImpl;
import com.valsafen.android.internal.playerevents.WaitingEventImpl;
import com.valsafen.android.internal.playerevents.EndedEventImpl;
import com.valsafen.android.internal.playerevents.ErrorEventImpl;
import com.valsafen.android.internal.playerevents.LoadedDataEventImpl;
import com.valsafen.android.internal.playerevents.LoadedMetadataEventImpl;
import com.valsafen.android.internal.playerevents.PauseEventImpl;
import com.valsafen.android.internal.playerevents.PlayEventImpl;
import com.valsafen.android.internal.playerevents.PlayingEventImpl;
import com.valsafen.android.internal.playerevents.ProgressEventImpl;
import com.valsafen.android.internal.playerevents.ReadyStateChangeEventImpl;
import com.valsafen.android.internal.playerevents.ResizeEventImpl;
import com.valsafen.android.internal.playerevents.SeekedEventImpl;
import com.valsafen.android.internal.playerevents.SeekingEventImpl;
import com.valsafen.android.internal.playerevents.CanPlayEventImpl;
import com.valsafen.android.internal.playerevents.DurationChangeEventImpl;
import com.valsafen.android.internal.player.track.mediatrack.AudioMediaTrack;
import com.valsafen.android.internal.player.track.mediatrack.VideoMediaTrack;
import com.valsafen.android.internal.player.track.texttrack.UnifiedTextTrack;
import com.valsafen.android.internal.player.videoview.trackadapter.mediatrack.MediaPlayerProxy;
import com.valsafen.android.internal.texttrack.MutableTextTrackCueList;
import com.valsafen.android.internal.texttrackadapter.TextTrackAdapter;
import com.valsafen.android.internal.texttracklist.ObservableTextTrackList;
import com.valsafen.android.internal.timerange.TimeRangeImpl;
import com.valsafen.android.internal.timerange.TimeRangeList;
import com.valsafen.android.internal.tracklist.AudioMediaTrackList;
import com.valsafen.android.internal.tracklist.VideoMediaTrackList;
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Completion, error, prepared and info callbacks arrive through the VideoView listeners set in the
 * constructor. The seek-complete, buffering-update and video-size listeners exist only on the
 * MediaPlayer, so they are attached in onPrepared.
 */
public class VideoViewPlayer implements ContentPlayer, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener, LifeCycleListener, MediaPlayerProxy {
    /**
     * Milliseconds between position polls, so timeupdate is sent at most five times a second.
     */
    private static final int TIMER_PERIOD = 200;
    private static final String TAG = "VideoViewPlayer";

    @NonNull
    private final HandlerEventDispatcher<PlayerEvent> eventDispatcher;
    @NonNull
    private final ObservableTextTrackList textTrackList;
    @NonNull
    private final VideoView player;
    @NonNull
    private final VideoMediaTrackList videoTrackList;
    @NonNull
    private final AudioMediaTrackList audioTrackList;
    @NonNull
    private final LifeCycleDispatcher lifecycleManager;

    /**
     * Set only in onPrepared and cleared by reset, so non-null means the current source has been
     * prepared. Getters fall back to defaults and setters only store their value while it is null.
     */
    @Nullable
    private MediaPlayer mediaPlayer;
    @Nullable
    private Timer timer;

    /**
     * Intended play state set by play and pause, not whether frames are moving. After a seek or a
     * prepare it decides whether playback resumes.
     */
    private boolean isPlaying = false;
    /**
     * True from seekTo until onSeekComplete; while set, play and pause leave the view alone and
     * onSeekComplete applies the final state.
     */
    private boolean isSeeking = false;
    private boolean isEnded = false;
    private boolean isMuted = false;
    private float volume = 1.0f;
    private Abr abr;
    private double playbackRate = 1.0d;
    /**
     * Last known nonzero position in milliseconds, also used as the target of a pending seek and
     * as the position restored when the source is prepared again.
     */
    private int currentTimeMs = 0;
    /**
     * Separates the first prepare of a source, which adds tracks and sends metadata events, from
     * later prepares, which only restore the position.
     */
    private boolean isPrepared = false;
    /**
     * Whether the last timer tick saw the position move; playing is sent only when this changes
     * from false to true.
     */
    private boolean isProgressing = false;

    @Nullable
    private String error;

    private ReadyState readyState = ReadyState.HAVE_NOTHING;
    private PreloadType preload;

    public VideoViewPlayer(Context context, @NonNull HandlerEventDispatcher<PlayerEvent> eventDispatcher,
                           @NonNull ObservableTextTrackList textTrackList,
                           @NonNull VideoMediaTrackList videoTrackList,
                           @NonNull AudioMediaTrackList audioTrackList,
                           @NonNull LifeCycleDispatcher lifecycleManager) {
        // The VideoView fills its parent and is centred; Abr is a DummyAbr for this player.
        this.eventDispatcher = eventDispatcher;
        this.textTrackList = textTrackList;
        this.videoTrackList = videoTrackList;
        this.audioTrackList = audioTrackList;

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        player = new VideoView(context);
        player.setLayoutParams(params);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnPreparedListener(this);
        player.setOnInfoListener(this);
        abr = new DummyAbr();

        this.lifecycleManager = lifecycleManager;
        // Registration here is undone only by destroy.
        this.lifecycleManager.addListener(this);
    }

    @Override
    public void destroy(@Nullable DoneCallback callback) {
        // Unregisters from lifecycle and resets the source state. Mute and volume are restored to
        // their defaults only here, because reset keeps them across sources.
        lifecycleManager.removeListener(this);
        reset(null);
        isMuted = false;
        volume = 1.0f;
        if (callback != null) {
            callback.handleResult();
        }
    }

    @Override
    public Abr getAbr() {
        return abr;
    }

    @Override
    public AspectRatioHelper getAspectRatioHelper() {
        return null;
    }

    @Override
    public View getContentView() {
        return player;
    }

    @Override
    public Date getCurrentProgramDateTime() {
        return null;
    }

    @Override
    public double getCurrentTime() {
        // A reported 0 is not stored, so the last nonzero position wins. For example, after
        // setCurrentTime(30) sets currentTimeMs to 30000, a view still reporting 0 gives 30.0
        // rather than 0.0.
        int time = player.getCurrentPosition();
        if (time != 0) {
            currentTimeMs = time;
        }
        return (double) currentTimeMs / 1000;
    }

    @Override
    public double getDuration() {
        // Converts the view's millisecond duration to seconds with no guard for an unprepared
        // view.
        return (double) player.getDuration() / 1000;
    }

    @Nullable
    @Override
    public String getError() {
        return error;
    }

    @Override
    public HespApi getHespApi() {
        return null;
    }

    @Override
    public Metrics getMetrics() {
        return null;
    }

    @Override
    public double getPlaybackRate() {
        return playbackRate;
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
    public TimeRanges getBuffered() {
        List<TimeRangeImpl> list = new ArrayList<>();
        if (mediaPlayer != null) {
            // One range from 0 to duration times the buffer percentage; for example, 120 s at 25%
            // gives [0, 30]. The list is empty before prepare.
            int bufferPercentage = player.getBufferPercentage();
            list.add(new TimeRangeImpl(0, getDuration() * (bufferPercentage / 100.0)));
        }
        return new TimeRangeList(list);
    }

    @Override
    public TimeRanges getPlayed() {
        List<TimeRangeImpl> list = new ArrayList<>();
        if (mediaPlayer != null) {
            // Played time is approximated as one range from 0 to the current position.
            list.add(new TimeRangeImpl(0, getCurrentTime()));
        }
        return new TimeRangeList(list);
    }

    @Override
    public TimeRanges getSeekable() {
        List<TimeRangeImpl> list = new ArrayList<>();
        if (mediaPlayer != null) {
            // A side that cannot be sought collapses to the current time; for example,
            // forward-only seeking at 10 s of 60 s gives [10, 60].
            double startTime = player.canSeekBackward() ? 0 : getCurrentTime();
            double endTime = player.canSeekForward() ? getDuration() : getCurrentTime();
            list.add(new TimeRangeImpl(startTime, endTime));
        }
        return new TimeRangeList(list);
    }

    @Override
    public RenderingTarget getRenderingTarget() {
        return RenderingTarget.SURFACE_VIEW;
    }

    @Override
    public int getSelectedTrack(int trackType) {
        // -1 means no track is known because nothing is prepared.
        return mediaPlayer != null ? mediaPlayer.getSelectedTrack(trackType) : -1;
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public double getVolume() {
        return volume;
    }

    @Override
    public boolean isEnded() {
        return isEnded;
    }

    @Override
    public boolean isMuted() {
        return isMuted;
    }

    @Override
    public boolean isPaused() {
        // Derived from the intended play state, so a stall while playing still reports not paused.
        return !isPlaying;
    }

    @Override
    public boolean isSeeking() {
        return isSeeking;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stopping the timer first makes any tick already posted return early, so no timeupdate
        // follows ended. One final timeupdate carries the end position, then ended is sent.
        stopProgressTimer();
        isPlaying = false;
        isEnded = true;
        double currentTime = getCurrentTime();
        eventDispatcher.dispatchEvent(new TimeUpdateEventImpl(new Date(), currentTime, null /* Event */));
        eventDispatcher.dispatchEvent(new EndedEventImpl(new Date(), currentTime));
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ErrorCode errorCode;
        String message;
        // The what code picks a base error: progressive-playback errors count as unsupported
        // media, everything else as a load error.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                errorCode = ErrorCode.MEDIA_NOT_SUPPORTED;
                message = "Media Not Supported";
                break;
            default:
                errorCode = ErrorCode.MEDIA_LOAD_ERROR;
                message = "Media Load Error";
                break;
        }

        // A known extra code overrides the base. For example, MEDIA_ERROR_UNKNOWN with
        // MEDIA_ERROR_IO becomes NETWORK_ERROR with "Network Error". Unknown extras keep the base.
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                errorCode = ErrorCode.NETWORK_TIMEOUT;
                message = "Network Timeout";
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                errorCode = ErrorCode.NETWORK_ERROR;
                message = "Network Error";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                errorCode = ErrorCode.MEDIA_DECODE_ERROR;
                message = "Media Decode Error";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                errorCode = ErrorCode.MEDIA_NOT_SUPPORTED;
                message = "Media Not Supported";
                break;
        }

        // The message is kept for getError until reset clears it.
        error = message;
        ValsaFenException exception = new ValsaFenException(errorCode, message);
        eventDispatcher.dispatchEvent(new ErrorEventImpl(new Date(), exception));
        // Returning false leaves the error marked as not handled here.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // The first rendered frame sends loadeddata and, if the ready state is still below
            // HAVE_FUTURE_DATA in enum order, raises it and sends canplay. Later frames do not
            // repeat canplay.
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                eventDispatcher.dispatchEvent(new LoadedDataEventImpl(PlayerEventTypes.LOADEDDATA, new Date(), String.valueOf(getCurrentTime())));
                if (readyState.ordinal() < ReadyState.HAVE_FUTURE_DATA.ordinal()) {
                    setReadyState(ReadyState.HAVE_FUTURE_DATA);
                    eventDispatcher.dispatchEvent(new CanPlayEventImpl(PlayerEventTypes.CANPLAY, new Date(), getCurrentTime()));
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // A stall drops the state to HAVE_METADATA and sends waiting. Stopping the timer
                // also clears isProgressing, so the first moving tick after the stall can send
                // playing again.
                setReadyState(ReadyState.HAVE_METADATA);
                eventDispatcher.dispatchEvent(new WaitingEventImpl(new Date(), String.valueOf(getCurrentTime())));
                stopProgressTimer();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // After a stall the state is back below HAVE_FUTURE_DATA, so canplay is sent
                // again.
                if (readyState.ordinal() < ReadyState.HAVE_FUTURE_DATA.ordinal()) {
                    setReadyState(ReadyState.HAVE_FUTURE_DATA);
                    eventDispatcher.dispatchEvent(new CanPlayEventImpl(PlayerEventTypes.CANPLAY, new Date(), getCurrentTime()));
                }
                // The timer restarts even when paused; ticks then see an unchanged position and
                // send nothing.
                startProgressTimer();
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        this.mediaPlayer.setOnSeekCompleteListener(this);
        this.mediaPlayer.setOnBufferingUpdateListener(this);
        this.mediaPlayer.setOnVideoSizeChangedListener(this);
        // On Android a nonzero playback speed also starts playback, so the stored rate is applied
        // here only when playback is intended.
        if (isPlaying) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed((float) playbackRate));
        }
        // Volume and mute set before prepare were only stored; they take effect here.
        if (isMuted) {
            mediaPlayer.setVolume(0,0);
        } else {
            mediaPlayer.setVolume(volume, volume);
        }
        // Tracks, HAVE_METADATA, loadedmetadata and durationchange happen once per source, because
        // only reset clears isPrepared.
        if (!isPrepared) {
            // Add all tracks the first time player is prepared
            isPrepared = true;
            addTracks();
            setReadyState(ReadyState.HAVE_METADATA);
            eventDispatcher.dispatchEvent(new LoadedMetadataEventImpl(PlayerEventTypes.LOADEDMETADATA, new Date(), getCurrentTime()));
            eventDispatcher.dispatchEvent(new DurationChangeEventImpl(PlayerEventTypes.DURATIONCHANGE, new Date(), getDuration()));
            // reset the tracked position to 0
            currentTimeMs = 0;
            // play may have been called before prepare, so the timer starts here in that case.
            if (isPlaying) {
                startProgressTimer();
            }
        } else {
            // restore the last known position
            seekTo(currentTimeMs);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        // seeked is sent before the view is changed. Because play and pause skip the view during a
        // seek, the intended state is applied here: playback resumes with the timer, or the view
        // is paused.
        isSeeking = false;
        eventDispatcher.dispatchEvent(new SeekedEventImpl(new Date(), getCurrentTime()));
        if (isPlaying) {
            player.start();
            startProgressTimer();
        }
        else {
            player.pause();
        }
    }

    @Override
    public void pause() {
        // The pause event goes out at once, even during a seek, where the view is paused later by
        // onSeekComplete.
        isPlaying = false;
        eventDispatcher.dispatchEvent(new PauseEventImpl(new Date(), getCurrentTime()));
        if (!isSeeking) {
            player.pause();
        }
        stopProgressTimer();
    }

    @Override
    public void play(@Nullable DoneCallback callback) {
        // The play event is sent before playback starts. The timer is started even during a seek,
        // but ticks then suppress the playing event.
        isPlaying = true;
        eventDispatcher.dispatchEvent(new PlayEventImpl(new Date(), getCurrentTime()));
        if (!isSeeking) {
            player.start();
        }
        startProgressTimer();
        // The callback runs at once, not when frames start moving.
        if (callback != null) {
            callback.handleResult();
        }
    }

    @Override
    public void reset(@Nullable DoneCallback callback) {
        // Stops polling before tearing down the view, so no tick reads a stopped player.
        stopProgressTimer();
        player.stopPlayback();
        player.suspend();
        // Hide the view and show it again
        player.setVisibility(View.GONE);
        player.setVisibility(View.VISIBLE);

        // Clears per-source state. Mute, volume, rate, preload and Abr are kept, and the shared
        // track lists are not touched here.
        mediaPlayer = null;
        error = null;
        readyState = ReadyState.HAVE_NOTHING;
        isPlaying = false;
        isSeeking = false;
        isEnded = false;
        currentTimeMs = 0;
        isPrepared = false;
        if (callback != null) {
            callback.handleResult();
        }
    }

    @Override
    public void selectTrack(int index) {
        // Ignored before prepare. A rejected selection is logged, not thrown, so the caller sees
        // no failure.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.selectTrack(index);
            } catch (IllegalStateException e) {
                Log.w(TAG, "Failed to select audioTrack: " + e.getMessage());
            }
        }
    }

    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {
    }

    @Override
    public void setCurrentProgramDateTime(Date date) {
    }

    @Override
    public void setCurrentTime(double currentTime) {
        // Cues of enabled text tracks are cleared so none from the old position stay shown. Ended
        // is cleared because a seek leaves the end.
        clearCues();
        isEnded = false;
        // The seeking event carries the position before the seek.
        eventDispatcher.dispatchEvent(new SeekingEventImpl(new Date(), getCurrentTime()));
        // Seconds are truncated to milliseconds, e.g. 12.3456 becomes 12345, and stored so
        // getCurrentTime reports the target while the view still reads 0.
        int timeMs = (int) (currentTime * 1000);
        currentTimeMs = timeMs;
        seekTo(currentTimeMs);
    }

    @Override
    public void setMuted(boolean muted) {
        // Stored for onPrepared when unprepared. Unmuting restores the stored volume rather than
        // full volume; no volumechange event is sent.
        isMuted = muted;
        if (mediaPlayer != null) {
            if (muted) {
                mediaPlayer.setVolume(0,0);
            } else {
                mediaPlayer.setVolume(volume, volume);
            }
        }
    }

    @Override
    public void setPlaybackRate(double playbackRate) {
        // The rate is always stored and applied once prepared. Since a nonzero speed starts
        // playback, the view is then started or paused to match the intended state.
        this.playbackRate = playbackRate;
        if (mediaPlayer != null) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed((float) playbackRate));
        }
        if (isPlaying) {
            player.start();
        }
        else {
            player.pause();
        }
    }

    @Override
    public void setPreload(@NonNull PreloadType preload) {
        this.preload = preload;
    }

    @Override
    public void setRenderingTarget(RenderingTarget renderingTarget) {
    }

    @Override
    public void setSource(@Nullable SourceDescription source, @NonNull ValsaFenConfig config, @Nullable DoneCallback callback) {
        // sourcechange is sent even for a null source, which leaves the previous URI in the view.
        // Only the first entry's src is loaded.
        this.eventDispatcher.dispatchEvent(new SourceChangeEventImpl(PlayerEventTypes.SOURCECHANGE, new Date(), source));
        if (source != null) {
            String src = source.getSources().get(0).getSrc();
            player.setVideoURI(Uri.parse(src));
        }
        // The callback runs before the source is prepared; readiness arrives later through
        // onPrepared.
        if (callback != null) {
            callback.handleResult();
        }
    }

    @Override
    public void setSurface(@Nullable Surface surface) {
        // Ignored before prepare; the VideoView handles its own surface.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setVolume(double volume) {
        // The volume is narrowed to float and always stored. The event and the MediaPlayer call
        // happen only once prepared; otherwise onPrepared applies the stored value.
        this.volume = (float) volume;
        if (mediaPlayer != null) {
            eventDispatcher.dispatchEvent(new VolumeChangeEventImpl(new Date(), getCurrentTime(), volume));
            mediaPlayer.setVolume(this.volume, this.volume);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The percentage is not used; getBuffered reads it back from the view on demand.
        eventDispatcher.dispatchEvent(new ProgressEventImpl(PlayerEventTypes.PROGRESS, new Date(), getCurrentTime()));
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Reports the new decoded size from the MediaPlayer, with the position at the time of the
        // change.
        eventDispatcher.dispatchEvent(new ResizeEventImpl(new Date(), getCurrentTime(), width, height));
    }

    @Override
    public void onTPVActivityResume() {
    }

    @Override
    public void onTPVActivityPause() {
    }

    private void addTracks() {
        // The loop index i is the MediaPlayer track index, which the adapters keep for later
        // selection. Audio and video adapters get this player as proxy; text adapters get the
        // MediaPlayer. Unknown track types are skipped.
        if ((mediaPlayer != null) && (mediaPlayer.getTrackInfo() != null)) {
            for (int i = 0; i < mediaPlayer.getTrackInfo().length; i++) {
                MediaPlayer.TrackInfo trackInfo = mediaPlayer.getTrackInfo()[i];
                switch (trackInfo.getTrackType()) {
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO:
                        AudioTrackAdapter audioAdapter = new AudioTrackAdapter(this, i, trackInfo);
                        AudioMediaTrack audioTrack = audioAdapter.getAudioTrack();
                        audioTrackList.addTrack(audioTrack);
                        break;
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO:
                        VideoTrackAdapter videoAdapter = new VideoTrackAdapter(this, i, trackInfo);
                        VideoMediaTrack videoTrack = videoAdapter.getVideoTrack();
                        videoTrackList.addTrack(videoTrack);
                        break;
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT:
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE:
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_METADATA:
                        TextTrackAdapter textAdapter = new TextTrackAdapter(mediaPlayer, i, trackInfo);
                        UnifiedTextTrack textTrack = textAdapter.getTextTrack();
                        textTrackList.addTrack(textTrack);
                        break;
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_UNKNOWN:
                    default:
                        // Ignore
                }
            }
        }
    }

    /**
     * Setting timer to null is what makes ticks already posted to the main thread return early.
     * Clearing isProgressing means the next moving tick after a restart counts as a start.
     */
    private void stopProgressTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isProgressing = false;
    }

    /**
     * Any earlier timer is cancelled first, so at most one timer runs. The Timer's own thread only
     * posts each tick to the main thread, where ticks of a stopped timer are ignored.
     */
    private void startProgressTimer() {
        stopProgressTimer();
        timer = new Timer();
        // Captured so each tick can tell whether its own timer is still the current one.
        final Timer current = timer;
        // Ticks run on the main looper, so they read fields and the view on the same thread as the
        // other methods.
        final Handler handler = new Handler(Looper.getMainLooper());
        final TimerTask tick = new TimerTask() {
            @Override
            public void run() {
                if (timer != current) {
                    return;
                }
                int previousTimeMs = currentTimeMs;
                int progressTimeMs = player.getCurrentPosition();
                boolean wasProgressing = isProgressing;
                // Progress means the position moved since the last tick. An unchanged position, as
                // in a stall or pause, only clears the flag and sends no timeupdate. A reported 0 is
                // treated as unknown, as in getCurrentTime.
                isProgressing = progressTimeMs != 0 && progressTimeMs != previousTimeMs;
                if (isProgressing) {
                    currentTimeMs = progressTimeMs;
                    // Only signal "playing" when progress resumes after a stall
                    boolean startedPlaying = !(wasProgressing || isSeeking || (readyState.ordinal() < ReadyState.HAVE_CURRENT_DATA.ordinal()));
                    if (startedPlaying) {
                        eventDispatcher.dispatchEvent(new PlayingEventImpl(new Date(), getCurrentTime()));
                    }
                    eventDispatcher.dispatchEvent(new TimeUpdateEventImpl(new Date(), getCurrentTime(), null /* Event */));
                }
            }
        };
        // No initial delay, so the first poll is posted at once; after that, one poll every
        // TIMER_PERIOD at fixed rate.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.post(tick);
            }
        }, 0, TIMER_PERIOD);
    }

    private void seekTo(int timeMs) {
        // The timer stays stopped until onSeekComplete restarts it, so no timeupdate reports a
        // position during the seek.
        isSeeking = true;
        stopProgressTimer();
        if (mediaPlayer != null) {
            // Once prepared, the MediaPlayer seeks to the closest frame; before that, the seek is
            // handed to the view.
            mediaPlayer.seekTo(timeMs, MediaPlayer.SEEK_CLOSEST);
        } else {
            player.seekTo(timeMs);
        }
    }

    private void clearCues() {
        // Every track is cast to UnifiedTextTrack and its cues to MutableTextTrackCueList.
        // Disabled tracks and null cue lists are skipped.
        for (TextTrack textTrack : textTrackList) {
            UnifiedTextTrack unifiedTextTrack = (UnifiedTextTrack) textTrack;
            if (unifiedTextTrack.getMode() != TextTrackMode.DISABLED) {
                MutableTextTrackCueList cueList = (MutableTextTrackCueList) unifiedTextTrack.getCues();
                if (cueList != null) {
                    cueList.clear();
                }
            }
        }
    }

    private void setReadyState(ReadyState readyState) {
        // Repeats are dropped: two buffering starts in a row send waiting twice but
        // readystatechange only once.
        if (this.readyState == readyState) {
            return;
        }
        this.readyState = readyState;
        this.eventDispatcher.dispatchEvent(new ReadyStateChangeEventImpl(new Date(), getCurrentTime(), this.readyState));
    }
}
