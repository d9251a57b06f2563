/*
 * Media controller that builds one AVSynchronizer, a DRM controller and an AVPlayer from each
 * other and this instance, and forwards most playback queries and settings to them.
 * initialiseMediaBuffer creates a buffer for each audio or video MIME type whose player can be
 * created, then replays any seek received before that call. Until then, seek only records the
 * target and getCurrentTime reports it. Times cross this interface in seconds and go to the player
 * and synchronizer in microseconds. destroy releases the player, buffers, listeners and DRM
 * resources, then unregisters from the factory.
 */
package com.valsafen.android.internal.mediacodec;

import android.view.Surface;

import com.valsafen.android.internal.drm.DefaultDrmController;
import com.valsafen.mediacodec.bridge.DrmController;
import com.valsafen.mediacodec.bridge.MediaBuffer;
import com.valsafen.mediacodec.bridge.MediaController;
import com.valsafen.mediacodec.bridge.MediaControllerFactory;
import com.valsafen.mediacodec.bridge.timeranges.TimeRange;
import com.valsafen.mediacodec.bridge.timeranges.TimeRanges;
import com.valsafen.mediacodec.event.EventDispatcherImpl;
import com.valsafen.mediacodec.event.MediaControllerEventTypes;
import com.valsafen.mediacodec.metrics.HespMetricsCollector;
import com.valsafen.mediacodec.metrics.MediaMetrics;
import com.valsafen.mediacodec.playerext.AVPlayer;
import com.valsafen.mediacodec.playerext.AVSynchronizer;
import com.valsafen.mediacodec.playerext.MediaCurrentState;
import com.valsafen.mediacodec.source.TrackInfoProvider;
import com.valsafen.mediacodec.util.SeekCallBack;
import com.valsafen.mediacodec.util.SharedCallbackHelper;

import java.util.ArrayList;

public class MediaControllerImpl extends EventDispatcherImpl implements MediaController {
    public static final String TAG = "HESP_MediaController";

    private final ArrayList<TimeRange> playedRanges = new ArrayList<>();
    /**
     * getPlayed rebuilds playedRanges on each call and always returns this same object.
     */
    private final TimeRanges playedTimeRanges = new TimeRanges(playedRanges);

    /**
     * Becomes true on the first initialiseMediaBuffer call; before that, seeks are deferred.
     */
    private boolean initialised = false;
    /**
     * Hold only the latest deferred seek; a second seek before initialisation overwrites the
     * first, and only the last one is replayed.
     */
    private boolean seekPending = false;
    private double seekTime;
    private int seekCallbackId;

    private final ArrayList<MediaBuffer> mediaBuffers = new ArrayList<>();

    /**
     * Java runs these initialisers in textual order. The DRM controller needs the synchronizer and
     * the player needs both, so reordering them would pass null.
     */
    private final AVSynchronizer synchronizer = new AVSynchronizer(this);
    private final DefaultDrmController drmController = new DefaultDrmController(synchronizer, this);
    private final AVPlayer player = new AVPlayer(synchronizer, drmController);

    private boolean initAudioPlayer(TrackInfoProvider source) {
        // The player reports success as 0; any other result makes createMediaBuffer drop the
        // buffer.
        return player.createAudioPlayer(source) == 0;
    }

    private boolean initVideoPlayer(TrackInfoProvider source) {
        return player.createVideoPlayer(source) == 0;
    }

    @Override
    public void destroy() {
        player.destroy();
        for (MediaBuffer mediaBuffer : mediaBuffers) {
            mediaBuffer.destroy();
        }
        mediaBuffers.clear();
        clearEventListeners();
        drmController.releaseResources();
        // Runs last, after everything this controller owns has been released.
        MediaControllerFactory.destroy(this);
    }

    @Override
    public double getCurrentTime() {
        // While a seek is deferred, the requested target is reported instead of the player
        // position.
        if (seekPending) {
            return seekTime;
        }
        long t = player.getCurrentTime();
        // Negative player times are clamped to 0; 2500000 microseconds becomes 2.5.
        return t < 0 ? 0.0 : t / 1000000d;
    }

    @Override
    public TimeRanges getPlayed() {
        // Converts the synchronizer's microsecond pairs to seconds on every call.
        playedRanges.clear();
        for (MediaCurrentState.PlayedRange range : synchronizer.getPlayed()) {
            playedRanges.add(new TimeRange(((double)range.start) / 1000000d,
                    ((double)range.end) / 1000000d));
        }
        return playedTimeRanges;
    }

    @Override
    public MediaBuffer[] initialiseMediaBuffer(String[] mimeTypes) {
        // Set before the loop so the seek replayed by releaseResources passes deferSeek and
        // reaches the player.
        initialised = true;
        for(String mimeType : mimeTypes) {
            MediaBufferImpl buffer = createMediaBuffer(mimeType);
            // Unsupported types and failed player creation give null and are skipped, so the array
            // can be shorter than mimeTypes.
            if (buffer != null) {
                mediaBuffers.add(buffer);
            }
        }
        // Replays a deferred seek now that the players exist.
        releaseResources();
        // Includes buffers from any earlier call, since the list is cleared only in destroy.
        return mediaBuffers.toArray(new MediaBuffer[0]);
    }

    @Override
    public void seek(double time, int callbackId) {
        if (deferSeek(time, callbackId)) {
            return;
        }
        // Seconds become microseconds, so 1.25 becomes 1250000. Each outcome is reported under the
        // caller's callbackId: null on completion, the error message on failure.
        player.seek((long)(time * 1000d * 1000d), new SeekCallBack() {
            @Override
            public void onSeekComplete() {
                SharedCallbackHelper.getSharedListenerHelper().callback(callbackId,null);
            }
            @Override
            public void onSeekError(String message) {
                SharedCallbackHelper.getSharedListenerHelper().callback(callbackId,message);
            }
        }, true);
    }

    @Override
    public void setPaused(boolean paused) {
        if (paused) {
            pause();
        } else {
            play();
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // A null or invalid surface disables video. The event is dispatched before the player
        // receives the surface.
        if (surface == null || !surface.isValid()) {
            dispatchEvent(MediaControllerEventTypes.DISABLEVIDEO);
        } else {
            dispatchEvent(MediaControllerEventTypes.ENABLEVIDEO);
        }
        player.setSurface(surface);
    }

    private MediaBufferImpl createMediaBuffer(String mimeType) {
        // Video is tested first, so a string containing both "video/" and "audio/" gets a video
        // player.
        if (isVideoMime(mimeType)) {
            MediaBufferImpl buffer = new MediaBufferImpl(mimeType, this, synchronizer, drmController);
            if (initVideoPlayer(buffer)) {
                return buffer;
            }
        } else if (isAudioMime(mimeType)) {
            MediaBufferImpl buffer = new MediaBufferImpl(mimeType, this, synchronizer, drmController);
            if (initAudioPlayer(buffer)) {
                return buffer;
            }
        }
        return null;
    }

    private boolean isAudioMime(String mimeType) {
        // Substring test, so parameters after the type still match; null is rejected.
        return mimeType != null && mimeType.contains("audio/");
    }

    // Stores a seek requested before the media buffers are initialised.
    private boolean deferSeek(double time, int callbackId) {
        // Returns true only when the seek was stored. Once initialised, it clears any pending flag
        // and returns false so seek goes to the player.
        if (!initialised) {
            seekPending = true;
            this.seekTime=time;
            this.seekCallbackId=callbackId;
        } else {
            seekPending=false;
        }
        return seekPending;
    }

    // Replays a seek that was deferred before initialisation.
    private void releaseResources() {
        if (seekPending) {
            // initialised is already true here, so deferSeek clears seekPending inside this call;
            // the assignment below leaves the flag false.
            seek(seekTime, seekCallbackId);
            seekPending =false;
        }
    }

    private boolean isVideoMime(String mimeType) {
        return mimeType != null && mimeType.contains("video/");
    }

    @Override
    public DrmController getDrmController() {
        return drmController;
    }

    @Override
    public double getDuration() {
        return synchronizer.getDuration();
    }

    @Override
    public int getHeight() {
        return synchronizer.getHeight();
    }

    @Override
    public MediaMetrics getMetrics() {
        return HespMetricsCollector.getCollector().getMediaMetrics();
    }

    @Override
    public boolean getMuted() {
        return player.getMuted();
    }

    @Override
    public double getPlaybackRate() {
        return player.getPlaybackRate();
    }

    @Override
    public int getReadyState() {
        return synchronizer.getReadyState();
    }

    @Override
    public Surface getSurface() {
        return player.getSurface();
    }

    @Override
    public double getVolume() {
        return player.getVolume();
    }

    @Override
    public int getWidth() {
        return synchronizer.getWidth();
    }

    @Override
    public boolean isAudioEndOfStream() {
        return synchronizer.isAudioEndOfStream();
    }

    @Override
    public boolean isVideoEndOfStream() {
        return synchronizer.isVideoEndOfStream();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void play() {
        player.play();
    }

    @Override
    public void resetMetrics() {
        HespMetricsCollector.getCollector().resetMetrics();
    }

    @Override
    public void setDuration(double duration) {
        synchronizer.setEstimatedDuration(duration);
    }

    @Override
    public void setMuted(boolean muted) {
        player.setMuted(muted);
    }

    @Override
    public void setPlaybackRate(double playbackRate) {
        player.setPlaybackRate(playbackRate);
    }

    @Override
    public void setStartPlaybackLatencyMillisec(long latencyMillisec) {
        // Milliseconds become microseconds, so 250 becomes 250000.
        synchronizer.setStartLatencyMicrosec(latencyMillisec * 1000);
    }

    @Override
    public void setVolume(double volume) {
        player.setVolume(volume);
    }
}
