/*
 * Holds the playback state of one audio or video track: clock anchors, seek and wait flags, the
 * buffered media range and how far the buffer reaches ahead. Media times are in microseconds.
 * Callers update the public fields and use the helpers to seek, reset buffering, test whether a
 * time is buffered, detect the end of media and derive a ready-state level from 0 to 4.
 */
package com.valsafen.mediacodec.playerext;

import com.valsafen.android.internal.util.TimeUtils;
import com.valsafen.mediacodec.util.SeekCallBack;

import java.util.ArrayList;
import java.util.List;

public class MediaCurrentState {

    public static class PlayedRange {
        public PlayedRange(long start, long end) {
            this.start = start;
            this.end = end;
        }

        public long start;
        public long end;
    }

    public static final long ACCURACY_RANGE_MICROS = 100000L;

    public static final long READY_STATE_FUTURE_BUFFER_SIZE_MICROS = 3000000L; // 3 sec

    public static final boolean MERGING_PLAYED_RANGES = false;

    public final boolean video;

    public boolean active = false;
    public volatile long lastTime = -1L;
    public volatile long baseSystemTime = -1L;
    public volatile long currentTime = -1L;
    public volatile long baseMediaTime = -1L;
    public long oldCurrentTime = -1L;
    public volatile long noSampleTime = -1L;
    public boolean waiting = false;
    public boolean seeking = false;
    public long seekingTime = -1L;
    public volatile long mediaStart = -1L;
    public volatile long mediaEnd = -1L;
    public volatile long latency = 0L;
    public boolean theFirst = false;
    public long start_buf_latency_in_microsec;
    public boolean noInputPlace = false;
    public boolean metadata = false;
    public boolean endOfStream = false;
    public int samplesInDecoderBuffer = 0;
    public List<PlayedRange> played = new ArrayList<>();
    public volatile long activePlayedRangeStart = -1L;
    public volatile long mediaDuration = -1L;
    public SeekCallBack seekCallback;
    public boolean drmWaiting = false;
    public boolean checkBufferTimePresentFlag;

    public MediaCurrentState(long startBufLatencyInMicrosec, boolean video) {
        this.start_buf_latency_in_microsec = startBufLatencyInMicrosec;
        this.video = video;
    }

    public void setStartLatencyMicrosec(long latencyMicrosec) {
        this.start_buf_latency_in_microsec = latencyMicrosec;
    }

    public synchronized void mergeActivePlayedRange() {
    }

    public List<PlayedRange> getPlayed() {
        mergeActivePlayedRange();
        return played;
    }

    /**
     * Gives 0 without metadata. While waiting or paused it gives 1 if no buffered start is known,
     * 2 if waiting with latency below the start threshold, and otherwise 3 or 4. While playing it
     * gives only 3 or 4. Example: latency 3,500,000 gives 4 and 2,000,000 gives 3, and end of
     * stream always gives 4 there.
     */
    public int getReadyState(boolean playing) {
        if (!metadata) {
            return 0;
        }
        if (waiting || !playing) {
            if (mediaStart == -1L) {
                return 1;
            }
            int readyState;
            if (latency < start_buf_latency_in_microsec && waiting) {
                readyState = 2;
            } else {
                readyState = endOfStream || latency > READY_STATE_FUTURE_BUFFER_SIZE_MICROS
                        ? 4
                        : 3;
            }
            return readyState;
        } else {
            return endOfStream || latency > READY_STATE_FUTURE_BUFFER_SIZE_MICROS
                    ? 4
                    : 3;
        }
    }

    /**
     * endTime is in seconds and is converted to microseconds. An infinite end never triggers, and
     * NaN or a non-positive value falls back to mediaDuration. Example: endTime 12.5 gives
     * 12,500,000, so time 12,500,000 ends the stream. If the chosen end is not positive, the
     * method returns false.
     */
    public boolean handleTimeBeyondMediaBoundaries(long time, double endTime) {
        if (Double.isInfinite(endTime)) {
            return false;
        }
        long end;
        if (Double.isNaN(endTime) || endTime <= 0.0) {
            end = mediaDuration;
        } else {
            end = (long) (endTime * 1000000.0);
        }
        // Reaching the end cancels any pending seek callback and marks end of stream.
        if (end > 0 && time >= end) {
            seekCallback = null;
            seeking = false;
            endOfStream = true;
            checkBufferTimePresentFlag = false;
            return true;
        }
        return false;
    }

    /**
     * Clears only the buffered range and end-of-stream state; play times and seek state stay as
     * they are.
     */
    public void remove() {
        endOfStream = false;
        mediaEnd = -1L;
        mediaStart = -1L;
        latency = 0L;
        samplesInDecoderBuffer = 0;
    }

    public void resetActivePlayedRange(long newStart) {
        mergeActivePlayedRange();
        activePlayedRangeStart = newStart;
    }

    /**
     * The played range restarts and the clocks move to the seek time before waiting is set.
     * seeking is raised only while the track is active.
     */
    public void setSeekTime(long time, SeekCallBack seekCallback) {
        seekingTime = time;
        resetActivePlayedRange(seekingTime);
        setTime(seekingTime);
        seeking = active;
        setWaiting();
        checkBufferTimePresentFlag = false;
        this.seekCallback = seekCallback;
        drmWaiting = false;
    }

    /**
     * Ignored unless checkBufferTimePresentFlag is set and both times are known, and the time is
     * clamped up to the buffered start. Example: mediaStart 2,000,000 with a request for 1,500,000
     * seeks to 2,000,000.
     */
    public void setStartSeekingTime(long startSeekingTime) {
        if (startSeekingTime < 0 || mediaStart < 0 || !checkBufferTimePresentFlag) {
            return;
        }
        seekingTime = Math.max(mediaStart, startSeekingTime);
        resetActivePlayedRange(seekingTime);
        setTime(seekingTime);

    }

    /**
     * Sets current, last and base media time together and pairs them with the clock reading taken
     * now.
     */
    public void setTime(long time) {
        currentTime = lastTime = baseMediaTime = time;
        baseSystemTime = TimeUtils.now();
    }

    public void setWaiting() {
        noSampleTime = -1L;
        waiting = true;
    }

    @Override
    public String toString() {
        return "MediaCurrentState{" +
                "active=" + active +
                ", lastTime=" + lastTime +
                ", baseSystemTime=" + baseSystemTime +
                ", currentTime=" + currentTime +
                ", baseMediaTime=" + baseMediaTime +
                ", oldCurrentTime=" + oldCurrentTime +
                ", noSampleTime=" + noSampleTime +
                ", waiting=" + waiting +
                ", seeking=" + seeking +
                ", seekingTime=" + seekingTime +
                ", sourceStart=" + mediaStart +
                ", sourceEnd=" + mediaEnd +
                ", latency=" + latency +
                ", theFirst=" + theFirst +
                ", checkBufferTimePresentFlag=" + checkBufferTimePresentFlag +
                '}';
    }

    public boolean isPlaying() {
        return active && !waiting;
    }

    /**
     * At end of stream, every time counts as present.
     */
    public boolean isPresentInBuffers(long time) {
        return isPresentInSource(time) || endOfStream;
    }

    public boolean isPresentInSource(long time) {
        // The buffered start gets a tolerance of 700,000 below it, and the end is exclusive.
        // Example: the range 10,000,000 to 20,000,000 accepts 9,300,000 through 19,999,999. If
        // either bound is unknown, every time is rejected.
        return mediaStart != -1L && mediaEnd != -1L && time >= mediaStart - 700000L && time < mediaEnd;
    }

    public boolean isWaiting() {
        return active && waiting;
    }
}
