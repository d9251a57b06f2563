package com.valsafen.android.internal.buffer;

import com.valsafen.mediacodec.metrics.HespMetricsCollector;
import com.valsafen.mediacodec.playerext.AVSynchronizer;
import com.valsafen.mediacodec.source.DecodedSampleBuffer;
import com.valsafen.mediacodec.source.SampleSource;
import com.valsafen.mediacodec.source.TrackInfoProvider;

import com.valsafen.android.internal.hesp.Clock;
import com.valsafen.android.internal.encryption.EncryptionInfo;
import com.valsafen.android.internal.sample.MediaSample;

import java.util.List;

/**
 * Abstract base class for HESP buffer pools.
 *
 * Incoming samples are pushed via pushSample() and stored in a SampleBuffer;
 * the native layer pulls them via getSample().
 */
public abstract class HespBufferPool implements TrackInfoProvider, SampleSource, DecodedSampleBuffer {

    /**
     * RANGE_PADDING_US shifts both bounds in isTimeInRange. SYNC_PADDING_US widens setValidRange.
     * SAFE_MARGIN_US sets the edge margin for removals and the discard cutoff behind the playhead.
     */
    private static final long RANGE_PADDING_US = 1000L;  // 1ms padding for range checks
    private static final long SYNC_PADDING_US = 1000L;   // 1ms padding for sync decisions
    private static final long SAFE_MARGIN_US = 100000L;  // 100ms safety margin for decision making

    public final AVSynchronizer synchronizer;
    public final String trackId;

    public final boolean isVideo;
    public final boolean isAudio;
    public SampleBuffer buffer;

    // Timestamp range validation for filtering incoming samples
    private long validFrom = 0L;
    /**
     * With the defaults, any sample starting at or after 0 and presenting before Long.MAX_VALUE
     * passes. setValidRange narrows this with 1000 of padding on each side, e.g.
     * 5,000,000..10,000,000 becomes 4,999,000..10,001,000.
     */
    private long validUntil = Long.MAX_VALUE;

    public final long latencyBudget;
    private EncryptionInfo sink;

    private long bufferThreshold;
    private String name = "HESP_BufferPool";

    /**
     * Constructor intended for subclasses
     * @param trackId - the id of the track
     * @param synchronizer - the AVSynchronizer instance
     */
    public HespBufferPool(String trackId, AVSynchronizer synchronizer)  {
        this.trackId = trackId;
        this.synchronizer = synchronizer;

        isVideo = Clock.isVideoTrack(trackId);
        isAudio = Clock.isAudioTrack(trackId);
        // Only video tracks go without a decoded queue; every other track takes the else branch.
        // Both branches set the same latency budget.
        if (isVideo) {
            // buffer_threshold
            bufferThreshold = Clock.getVideoBufferThreshold();
            // latency_budget
            latencyBudget = 30000000L;
        } else {
            // Video pools keep decodedQueue null, so every decoded-sample method below checks it
            // and falls back to doing nothing, null or 5.
            decodedQueue = new AudioRenderController(synchronizer);
            // buffer_threshold
            bufferThreshold = Clock.getAudioBufferThreshold();
            // latency_budget
            latencyBudget = 30000000L;
        }
        sink = null;

        // Create the video or audio Buffer
        createBuffer();

        // Set name for logging
        name += getTrackSuffix();
    }

    /**
     * Reset this pool
     */
    private void reset() {
        // A fresh buffer replaces the old one instead of clearing it. The synchronizer then drops
        // the track, and only after that receives the new buffer's range.
        createBuffer();
        if (isVideo) {
            synchronizer.removeVideo();
        } else {
            // audio
            decodedQueue.reset();
            synchronizer.removeAudio();
        }
        updateSourceRange();
    }

    public abstract void onBufferChanged();

    private long getBufferedDuration() { return buffer.getBufferedSize(); }

    /**
     * Update the Source Range in C++
     * Sets audio or video source range and latency
     */
    private void updateSourceRange() {
        if (isAudio) {
            synchronizer.setAudioSourceRange(buffer.getBufferStart(), buffer.getBufferEnd());
            synchronizer.setAudioSourceLatency(buffer.getAudioLatency());
        } else {
            synchronizer.setVideoSourceRange(buffer.getBufferStart(), buffer.getBufferEnd());
            synchronizer.setVideoLatency(buffer.getAudioLatency());
        }

        // Subclasses are notified after every range report. From the synchronized methods this
        // runs while the pool's monitor is held.
        onBufferChanged();
    }

    private void recordQualityChange() {
        if (isAudioTrack()) {
            HespMetricsCollector.getCollector().increaseQualityChangeAudio();
        } else {
            HespMetricsCollector.getCollector().increaseQualityChangeVideo();
        }
    }

    private AudioRenderController decodedQueue;

    /**
     * Update the latency metrics
     */
    private void recordLatency(boolean isEmpty) {
        long videoLatency = 0L;
        // A pull that finds no sample records a latency of 0.
        if (!isEmpty) { videoLatency = buffer.getAudioLatency(); }
        if (isAudioTrack()) {
            HespMetricsCollector.getCollector().updateAudioLatency(videoLatency);
        } else {
            HespMetricsCollector.getCollector().updateVideoLatency(videoLatency);
        }
    }

    private void recordRemoveDataCall() {
        if (isAudioTrack()) {
            HespMetricsCollector.getCollector().increaseRemoveDataAudioCalls();
        } else {
            HespMetricsCollector.getCollector().increaseRemoveDataVideoCalls();
        }
    }

    /**
     * Pull the next decoded sample from this pool
     * @return decoded sample (nullable)
     */
    @Override
    public MediaSample getDecodedSample() {
        return decodedQueue != null ? decodedQueue.pollSample() : null;
    }

    /**
     * Pull the next buffered sample from this pool
     * @return buffered sample (nullable)
     */
    @Override
    public synchronized MediaSample getSample() {
        MediaSample sample = buffer.getNextSample();
        recordLatency(sample == null);
        // Only video pushes latency per delivered sample; audio latency reaches the synchronizer
        // only through updateSourceRange.
        if (isVideo && sample != null) {
            synchronizer.setVideoLatency(buffer.getAudioLatency());
        }
        return sample;
    }

    /**
     * Add a decoded sample to this pool
     * @param rawSample - sample to add
     * @return state of the insertion
     */
    @Override
    public int setDecodedSample(MediaSample rawSample) {
        // 5 is the result for pools without a decoded queue, that is, video pools.
        return decodedQueue != null ? decodedQueue.feedSample(rawSample) : 5;
    }
    /**
     * Is the provided sample outside the valid range?
     * @param v - sample to check
     * @return true if it's outside, false if it's inside the range
     */
    private boolean isOutsideValidRange(MediaSample v) {
        // A sample starting before validFrom is kept if it ends after validFrom: validFrom 9,000,
        // start 8,000, duration 2,000 ends at 10,000 and is kept. Otherwise only the presentation
        // time is checked against validUntil.
        if (v.getStartTime() >= validFrom) {
            return v.getPresentationTime() >= validUntil;
        } else {
            return (v.getStartTime() + v.getDuration()) <= validFrom;
        }
    }

    /**
     * Is the provided section outside the valid range?
     * @param end - end timestamp to check
     * @param start - start timestamp to check
     * @param sb - the sampleBuffer to check against
     * @return true if it's outside, false if it's inside the range
     */
    private boolean isOutsideSafeRange(long start, long end, SampleBuffer sb) {
        // True when the buffer is empty, or the interval starts within the last 100 ms or ends
        // within the first 100 ms. With buffer 0..1,000,000, start 950,000 > 900,000, so the
        // interval counts as outside.
        return !sb.hasSamples() ||
                start > sb.getBufferEnd() - SAFE_MARGIN_US ||
                end < sb.getBufferStart() + SAFE_MARGIN_US;
    }

    /**
     * Check if the provided timestamp is within the current source
     * @param t - timestamp to check
     * @return true if it's within the source, false if it's beyond
     */
    private boolean isTimeInRange(long t, SampleBuffer sb) {
        // Both bounds move down by 1 ms. With buffer 0..2,000,000, t = 1,999,500 is out of range
        // while t = -500 is in.
        return sb.hasSamples() &&
                t >= sb.getBufferStart() - RANGE_PADDING_US &&
                t <= sb.getBufferEnd() - RANGE_PADDING_US;
    }

    private boolean isSampleInRange(MediaSample sample, SampleBuffer sb) {
        return isTimeInRange(sample.getPresentationTime(), sb);
    }

    /**
     * Does the provided section cover the whole buffered range?
     * @param end - end timestamp to check
     * @param start - start timestamp to check
     * @param sb - the sampleBuffer to check against
     * @return true if it covers the buffered range
     */
    private boolean overlapsRange(long start, long end, SampleBuffer sb) {
        // The interval counts as covering the buffer when it reaches within 100 ms of both ends.
        // Buffer 1,000,000..5,000,000 with 1,050,000..4,950,000 is covered.
        return sb.hasSamples() &&
                start < (sb.getBufferStart() + SAFE_MARGIN_US) &&
                end > (sb.getBufferEnd() - SAFE_MARGIN_US);
    }

    /**
     * Push a sample into the buffer
     *
     * @param rawSample to be pushed into the buffer
     * @return state of the sample push
     */
    public synchronized int pushSample(MediaSample rawSample) {
        // Check if sample is within the valid time range before processing
        if (!isOutsideValidRange(rawSample)) {
            // Each accepted sample carries the sink current at push time; setSink does not touch
            // samples already buffered.
            rawSample.setEncryptionInfo(sink);

            int bufferState;

            // When the buffer is full, the sample is only accepted if room can be reserved for it
            boolean isAllowed = false;
            // Above the threshold the sample needs reserveBytes to succeed. A refusal returns 1
            // and adds nothing.
            if (buffer.getBufferedSize() > bufferThreshold) {
                isAllowed = buffer.reserveBytes(rawSample.getSize());
            } else {
                isAllowed = true;
            }

            if (isAllowed) {
                // Cleanup old samples if latency budget is set
                if (latencyBudget > 0) {
                    // The constructor sets 30000000 for every track, so this always runs. Data is
                    // discarded against a cutoff 100 ms behind the synchronizer's current time.
                    buffer.discardUpTo(latencyBudget, synchronizer.getCurrentTime() - SAFE_MARGIN_US);
                }

                // Buffer the new sample
                bufferState = buffer.addSample(rawSample);

                // State 2 triggers a full reset (new buffer, track removed from the synchronizer,
                // decoded queue cleared) and one retry whose result is returned as is. State 3 is
                // reported as 0.
                if (bufferState == 2) {
                    // recreate the buffer
                    reset();
                    bufferState = buffer.addSample(rawSample);
                } else if (bufferState == 3) {
                    bufferState = 0;
                }
            } else {
                bufferState = 1;
            }

            // The range is reported even when the sample was refused.
            updateSourceRange();

            return bufferState;
        } else {
            // sample ignored because out of range
            return 0;
        }
    }

    /**
     * Mark the end of the buffered data
     */
    public synchronized void flush() {
        buffer.addEndMarker();
    }

    /**
     * Remove buffered data between start and end timestamp
     *
     * @param start - start timestamp to remove
     * @param end - end timestamp to remove
     */
    @Override
    public synchronized void removeTimeInterval(long start, long end) {
        recordRemoveDataCall();

        // An empty buffer, a zero-length or inverted interval, or one covering the whole buffer
        // within the margin all lead to a full reset.
        if (!buffer.hasSamples()
                || end <= start
                || overlapsRange(start, end, buffer)) {
            reset();
        } else if (!isOutsideSafeRange(start, end, buffer)) {
            if (buffer.hasSamples()) {
                buffer.removeRange(start, end);
            }

            // Clear decoded buffer if available and active buffer is now empty
            if (decodedQueue != null && !buffer.hasSamples()) {
                decodedQueue.reset();
            }
            updateSourceRange();
        } else {
            updateSourceRange();
        }
    }

    /**
     * Create a buffer for audio or video
     */
    private void createBuffer()
    {
        // Every non-audio track gets a VIDEO buffer.
        buffer = new SampleBuffer(isAudio ?
                SampleBuffer.BufferType.AUDIO :
                SampleBuffer.BufferType.VIDEO);
    }

    /**
     * Destroy the buffer pool
     */
    @Override
    public synchronized void clean() { reset(); }

    /**
     * Clears the decoded buffer. Ensures memory is released.
     */
    @Override
    public void cleanDecodedBuffer() {
        if (decodedQueue != null) {
            decodedQueue.reset();
        }
    }

    /**
     * Destroy the buffer pool. Ensures memory is released.
     */
    @Override
    public void destroy() { clean(); }

    /**
     * Is this an audio buffer pool?
     * @return true for an audio buffer pool
     */
    public boolean isAudioTrack() {
        return isAudio;
    }

    /**
     * Get the track suffix for debugging purposes
     * @return "_A" for audio, "_V" for video
     */
    private String getTrackSuffix() {
        return isAudioTrack() ? "_A" : "_V";
    }

    /**
     * Method that seeks the buffer pool to a specified position.
     * 
     * @param position The position to seek to.
     * @param sampleSource The sample source to seek to.
     * @return The result of the seek in the buffer, or -1.
     */
    @Override
    public synchronized long seek(long position, SampleSource sampleSource) {
        //seek to desired time and deliver the Sample
        long invalidTime = this.buffer.seekInBuffer(position, sampleSource);

        // Clear decoded buffer if decodedQueue exists and the buffer seek did not return -1
        if (invalidTime != -1 && decodedQueue != null) {
            // A result of -1 leaves decoded samples in place; the range is re-reported either way.
            decodedQueue.reset();
        }
        updateSourceRange();
        return invalidTime;
    }

    @Override
    public void markEndOfDecodedStream() {
        if (decodedQueue != null) {
          decodedQueue.signalEndOfStream();
        }
    }

    /**
     * Get the Buffer Timestamp Ranges
     *
     * @return the buffer timestamp ranges
     */
    @Override
    public synchronized List<Long> getBufferedTime() {
        return buffer.getBufferedRanges();
    }

    /**
     * Get the Underlying Sample Source
     * @return this buffer pool
     */
    @Override
    public HespBufferPool getSampleSource() { return this; }

    /**
     * Set the encryption sink of this pool
     * @param newSink - the new encryption sink
     */
    public synchronized void setSink(EncryptionInfo newSink) {
        // This is a reference comparison. Setting the same instance again counts nothing, while
        // any change, including to or from null, counts as one quality change.
        if (this.sink != newSink) {
            recordQualityChange();
            this.sink = newSink;
        }
    }

    /**
     * Set the valid range for this pool
     * @param start - the start time of the range
     * @param end - the end time of the range
     */
    public synchronized void setValidRange(long start, long end) {
        // Add padding to avoid boundary sample exclusion
        this.validFrom = start - SYNC_PADDING_US;  // -1ms padding for inclusive start

        // Special handling for Long.MAX_VALUE to avoid overflow
        this.validUntil = end < (Long.MAX_VALUE - SYNC_PADDING_US)
                ? end + SYNC_PADDING_US  // +1ms padding for inclusive end
                : Long.MAX_VALUE;        // Keep max value if close to limit
    }

    /**
     * Get the DecodedSampleBuffer instance of this bufferpool
     * @return the DecodedSampleBuffer instance of this bufferpool
     */
    @Override
    public DecodedSampleBuffer getDecodedSampleBuffer() {
        return this;
    }
}
