package com.valsafen.mediacodec.source;

import com.valsafen.android.internal.buffer.HespBufferPool;
import com.valsafen.android.internal.media.MediaDataSegment;

/**
 * Provides media samples used for playback for a single stream; single audio or video stream.
 */
public interface TrackInfoProvider {

    /**
     * Parses the next queued media segment.
     * @return true if parsing succeeded; false if not or if nothing was queued
     */
    boolean parse();

    // listener
    interface TrackInfoProviderListener {
        /**
         * MediaSegmentSource always passes true, both when samples are added and when the listener
         * is set.
         */
        void onSamplesAdded(boolean aborted);
    }

    void setListener(TrackInfoProviderListener listener);

    HespBufferPool getSampleSource();

    // add media segment to sample Source
    boolean addMediaSegment(MediaDataSegment segment);

    // decoded samples
    DecodedSampleBuffer getDecodedSampleBuffer();

    void destroy();

    /**
     * MediaSegmentSource treats the start as inclusive and the end as exclusive.
     */
    void removeTimeInterval(long position, long endPosition);
}
