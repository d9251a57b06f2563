/*
 * Implements CoreContentPlayer with plain fields, so the Java player side can run without any
 * JavaScript core. One shared empty TimeRanges serves the played, seekable and buffered bridges:
 * its length is 0 and it throws IndexOutOfBoundsException for any index. The audio, video and text
 * track lists behave the same way and ignore listeners, every metrics counter reports 0, and the
 * duration is NaN. The ABR controller keeps its lookback window (30 by default), its target buffer
 * (20) and its strategy, and reads the initial bandwidth as 0 while no initial bitrate is set. The
 * program date-time is one epoch-millisecond field shared by the Date and epoch accessors, and
 * getters such as getPlayed, getAbr, getMetrics and getReadyState return null.
 */
package com.valsafen.android.core.sbggen.player;

// Stand-in for the player SDK's generated NativeScript bridge to the JavaScript player core
// (core.sbggen.* and the JS core are not in the tree). Plain stand-in that lets the Java side run:
// it keeps the settings it is given, reports an empty, paused media element, answers every command's
// callback at once and plays nothing.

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
import com.valsafen.android.core.player.Callback;
import com.valsafen.android.core.player.CoreContentPlayer;
import com.valsafen.android.core.player.TimeRanges;
import com.valsafen.android.core.player.abr.AbrControllerBridge;
import com.valsafen.android.core.player.configuration.PlayerConfiguration;
import com.valsafen.android.core.player.metrics.BufferedSegmentsBridge;
import com.valsafen.android.core.player.metrics.MetricsBridge;
import com.valsafen.android.core.player.track.MediaPlayerContainer;
import com.valsafen.android.core.player.track.MediaTrackBridge;
import com.valsafen.android.core.player.track.MediaTrackListBridge;
import com.valsafen.android.core.player.track.texttrack.TextTrackBridge;
import com.valsafen.android.core.player.track.texttrack.TextTrackListBridge;
import com.valsafen.android.internal.AspectRatioHelper;

import java.util.Date;

public class CoreContentPlayerBridge implements CoreContentPlayer {
    private static final TimeRanges EMPTY = new TimeRanges() {
        @Override
        public int length() {
            return 0;
        }

        @Override
        public double start(int index) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public double end(int index) {
            throw new IndexOutOfBoundsException();
        }
    };

    private String preload = "NONE";
    private Long currentProgramDateTimeEpoch = null;
    private double volume = 1;
    private boolean muted = false;
    private double playbackRate = 1;
    private RenderingTarget renderingTarget = RenderingTarget.SURFACE_VIEW;

    private final MediaTrackListBridge audioTracks = new EmptyMediaTrackList();
    private final MediaTrackListBridge videoTracks = new EmptyMediaTrackList();
    private final TextTrackListBridge textTracks = new TextTrackListBridge() {
        @Override
        public int getLength() {
            return 0;
        }

        @Override
        public TextTrackBridge getItem(int index) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public void setEventsListener(EventsListener listener) {
        }
    };
    private final MetricsBridge metrics = new MetricsBridge() {
        @Override
        public BufferedSegmentsBridge getBufferedSegments() {
            return new BufferedSegmentsBridge() {
                @Override
                public long getAmountOfBufferedAudioSegments() {
                    return 0;
                }

                @Override
                public long getAmountOfBufferedVideoSegments() {
                    return 0;
                }
            };
        }

        @Override
        public long getCorruptedVideoFrames() {
            return 0;
        }

        @Override
        public double getCurrentBandwidthEstimate() {
            return 0;
        }

        @Override
        public long getDroppedVideoFrames() {
            return 0;
        }

        @Override
        public long getTotalBytesLoaded() {
            return 0;
        }

        @Override
        public long getTotalVideoFrames() {
            return 0;
        }
    };
    private final AbrControllerBridge abr = new AbrControllerBridge() {
        private int bufferLookbackWindow = 30;
        private int targetBuffer = 20;
        private StrategyType strategyType = StrategyType.BANDWIDTH;
        private Integer initialBitrate = null;

        @Override
        public int getBufferLookbackWindow() {
            return bufferLookbackWindow;
        }

        @Override
        public void setBufferLookbackWindow(int lookbackInSecondsWindow) {
            bufferLookbackWindow = lookbackInSecondsWindow;
        }

        @NonNull
        @Override
        public StrategyType getStrategyType() {
            return strategyType;
        }

        @Override
        public int getInitialBandwidth() {
            return initialBitrate != null ? initialBitrate : 0;
        }

        @Override
        public int getTargetBuffer() {
            return targetBuffer;
        }

        @Override
        public void setTargetBuffer(int targetBufferInSeconds) {
            targetBuffer = targetBufferInSeconds;
        }

        @Nullable
        @Override
        public Integer getInitialBitrate() {
            return initialBitrate;
        }

        @Override
        public void setAbrStrategy(@NonNull StrategyType type, @Nullable Integer initialBandwidth) {
            strategyType = type;
            initialBitrate = initialBandwidth;
        }
    };

    private static class EmptyMediaTrackList implements MediaTrackListBridge {
        @Override
        public int getLength() {
            return 0;
        }

        @Override
        public MediaTrackBridge getItem(int index) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public void setEventsListener(EventsListener listener) {
        }
    }

    @Override
    public void initJs(PlayerConfiguration playerConfiguration, MediaPlayerContainer mediaPlayerContainer) {
    }

    @Override
    public void setEventsListener(EventsListener eventsListener) {
    }

    @Override
    public void setSource(@Nullable String sourceJson, @Nullable String configJson, @NonNull Callback voidCallback) {
        voidCallback.onSuccess(null);
    }

    @Override
    public void setSource(@Nullable SourceDescription source, @NonNull ValsaFenConfig playerConfig, @Nullable DoneCallback callback) {
        if (callback != null) {
            callback.handleResult();
        }
    }

    @Override
    public void play(@NonNull Callback callback) {
        callback.onSuccess(null);
    }

    @Override
    public void play(@Nullable DoneCallback callback) {
        if (callback != null) {
            callback.handleResult();
        }
    }

    @Override
    public void reset(@NonNull Callback queryCallback) {
        queryCallback.onSuccess(null);
    }

    @Override
    public void reset(@Nullable DoneCallback callback) {
        if (callback != null) {
            callback.handleResult();
        }
    }

    @Override
    public void destroy(@NonNull Callback queryBooleanCallback) {
        queryBooleanCallback.onSuccess(null);
    }

    @Override
    public void destroy(@Nullable DoneCallback callback) {
        if (callback != null) {
            callback.handleResult();
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public String getPreloadString() {
        return preload;
    }

    @Override
    public void setPreloadString(String preload) {
        this.preload = preload;
    }

    @Override
    public Long getCurrentProgramDateTimeEpoch() {
        return currentProgramDateTimeEpoch;
    }

    @Override
    public void setCurrentProgramDateTimeEpoch(long epochTime) {
        currentProgramDateTimeEpoch = epochTime;
    }

    @Override
    public TimeRanges getPlayedBridge() {
        return EMPTY;
    }

    @Override
    public TimeRanges getSeekableBridge() {
        return EMPTY;
    }

    @Override
    public TimeRanges getBufferedBridge() {
        return EMPTY;
    }

    @Override
    public int getReadyStateNum() {
        return 0;
    }

    @Override
    public MediaTrackListBridge getAudioTrackListBridge() {
        return audioTracks;
    }

    @Override
    public MediaTrackListBridge getVideoTrackListBridge() {
        return videoTracks;
    }

    @Override
    public TextTrackListBridge getTextTrackListBridge() {
        return textTracks;
    }

    @Override
    public MetricsBridge getMetricsBridge() {
        return metrics;
    }

    @Override
    public AbrControllerBridge getAbrControllerBridge() {
        return abr;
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
    public String getError() {
        return null;
    }

    @Override
    public boolean isSeeking() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return true;
    }

    @Override
    public boolean isEnded() {
        return false;
    }

    @Override
    public double getDuration() {
        return Double.NaN;
    }

    @Override
    public double getCurrentTime() {
        return 0;
    }

    @Override
    public void setCurrentTime(double time) {
    }

    @Override
    public Date getCurrentProgramDateTime() {
        return currentProgramDateTimeEpoch != null ? new Date(currentProgramDateTimeEpoch) : null;
    }

    @Override
    public void setCurrentProgramDateTime(Date time) {
        currentProgramDateTimeEpoch = time != null ? time.getTime() : null;
    }

    @Override
    public double getVolume() {
        return volume;
    }

    @Override
    public void setVolume(double volume) {
        this.volume = volume;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public double getPlaybackRate() {
        return playbackRate;
    }

    @Override
    public void setPlaybackRate(double rate) {
        playbackRate = rate;
    }

    @Override
    public PreloadType getPreload() {
        return null;
    }

    @Override
    public void setPreload(@NonNull PreloadType preload) {
    }

    @Override
    public com.valsafen.android.api.timerange.TimeRanges getPlayed() {
        return null;
    }

    @Override
    public com.valsafen.android.api.timerange.TimeRanges getSeekable() {
        return null;
    }

    @Override
    public com.valsafen.android.api.timerange.TimeRanges getBuffered() {
        return null;
    }

    @Override
    public Abr getAbr() {
        return null;
    }

    @Override
    public Metrics getMetrics() {
        return null;
    }

    @Override
    public RenderingTarget getRenderingTarget() {
        return renderingTarget;
    }

    @Override
    public void setRenderingTarget(RenderingTarget target) {
        renderingTarget = target;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public AspectRatioHelper getAspectRatioHelper() {
        return null;
    }

    @Override
    public void setSurface(@Nullable Surface surface) {
    }

    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {
    }

    @Override
    public ReadyState getReadyState() {
        return null;
    }

    @Override
    public HespApi getHespApi() {
        return null;
    }
}
