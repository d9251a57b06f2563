/*
 * Queues decoded audio for the renderer in an AUDIO_RENDER SampleBuffer and, after every feed or
 * poll, pushes the span from the playback position to the buffer end into the AVSynchronizer as
 * audio latency. feedSample frees room when the buffer is over Clock's limit, fills in a missing
 * duration from the PCM format, and falls back to clearing the buffer when the sample cannot be
 * placed. pollSample hands out the next sample and removes the front entry right away, so the read
 * index returns to its earlier value after each poll. feedSample, pollSample, flush and
 * signalEndOfStream lock on the controller, not on the buffer.
 */
package com.valsafen.android.internal.buffer;

import android.media.MediaFormat;

import com.valsafen.android.internal.time.Clock;
import com.valsafen.android.internal.sample.MediaSample;
import com.valsafen.mediacodec.metrics.HespMetricsCollector;
import com.valsafen.mediacodec.playerext.AVSynchronizer;

/**
 * AudioRenderController buffers audio samples for rendering and keeps the audio latency of the
 * synchronizer up to date.
 */
public class AudioRenderController {

    public SampleBuffer sampleBuffer;
    public AVSynchronizer synchronizer;

    public AudioRenderController(AVSynchronizer synchronizer) {
        sampleBuffer = new SampleBuffer(SampleBuffer.BufferType.AUDIO_RENDER);
        this.synchronizer = synchronizer;
    }

    /**
     * Returns 1 when no room could be freed and 0 otherwise, because the retry below always adds
     * to an emptied buffer, which accepts any sample.
     */
    public synchronized int feedSample(MediaSample sample) {
        // When the buffer is over its limit, try to free room for the sample
        if(sampleBuffer.getBufferedSize() > Clock.getAudioBufferLimit()) {
            // reserveBytes only drops samples the reader has already passed, up to a sync sample,
            // so it fails while the reader has not reached one.
            if(!sampleBuffer.reserveBytes(sample.getSize())) {
                return 1;
            }
        }

        // The duration has to be set before adding, since the buffer derives bufferEnd and gap
        // edges from time plus duration.
        if (sample.isDurationUnknown()) {
            computeSampleDuration(sample);
        }

        int result = sampleBuffer.addSample(sample);
        // A nonzero result (2) means the time fits neither the buffered range nor a gap.
        if(result != 0) {
            // On failure the buffer is cleared and the sample is added again
            sampleBuffer.clear();

            // The copy is a PcmSample, whose needsDecoding returns false, carrying the same time,
            // data, duration, PTS and encryption info.
            PcmSample preShowSample = new PcmSample(sample.getTimeUs(), sample.getData(), sample.getDurationUs(), sample.getPtsUs());

            preShowSample.setEncryptionInfo(sample.getEncryptionInfo());
            result = sampleBuffer.addSample(preShowSample);
        }


        // Runs on the fallback path too, so the synchronizer always sees the new end of the
        // buffer.
        synchronizer.setAudioLatency(sampleBuffer.getAudioLatency());
        return result;
    }

    /**
     * Not synchronized itself; flush is the locked entry point.
     */
    public void reset() {
        sampleBuffer.clear();
        this.synchronizer.setAudioLatency(0);
    }

    /**
     * A timeout, meaning nothing was polled, reports zero instead of the buffer's span.
     */
    public final void updateLatencyMetrics(boolean timeout) {
        if (timeout)
            HespMetricsCollector.getCollector().updateAudioLatencyDecoded(0);
        else
            HespMetricsCollector.getCollector().updateAudioLatencyDecoded(sampleBuffer.getAudioLatency());
    }

    /**
     * Treats the data as 16-bit PCM: duration is remaining bytes × 1,000,000 / rate / channels /
     * 2. For 4096 bytes of 44,100 Hz stereo this is 1024 frames, or 23,219 µs after truncation.
     * Bytes before the data buffer's position are not counted. When the buffer already holds
     * samples, the sample is restamped to start at bufferEnd, so addSample treats it as a
     * continuation and appends it without a gap.
     */
    public final void computeSampleDuration(MediaSample sample) {

        MediaFormat format = sample.getFormat();
        double channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        double sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);

        double bitsPerSample = 16;
        long duration = (long)(sample.getData().remaining() * 1E06 / sampleRate / channelCount / (bitsPerSample / 8));

        if (sampleBuffer.hasSamples()) {
            sample.setTimeUs(sampleBuffer.getBufferEnd());
            sample.setPtsUs(sampleBuffer.getBufferEnd());
        }
        sample.setDurationUs(duration);
    }

    /**
     * nextSample sets currentPosition to the end of the returned sample, so the latency published
     * here is the audio still queued behind it. consumeSample then removes the first entry and
     * steps the index back.
     */
    public synchronized MediaSample pollSample() {
        MediaSample sample = sampleBuffer.nextSample();
        if(sample != null) {
            synchronizer.setAudioLatency(sampleBuffer.getAudioLatency());
            sampleBuffer.consumeSample();
        }

        // Metrics are read after the removal, so they can differ from the value just given to the
        // synchronizer.
        updateLatencyMetrics(sample == null);
        return sample;
    }

    public synchronized void flush() {
        reset();
    }

    /**
     * The marker takes the buffer's end time and is not counted in the buffered size.
     */
    public synchronized void signalEndOfStream() {
        sampleBuffer.addEndMarker();
    }

}
