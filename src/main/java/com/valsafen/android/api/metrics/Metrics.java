package com.valsafen.android.api.metrics;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * Playback quality and network figures of the current source.
 */
public interface Metrics {
    BufferedSegments getBufferedSegments();

    long getCorruptedVideoFrames();

    double getCurrentBandwidthEstimate();

    long getDroppedVideoFrames();

    long getTotalBytesLoaded();

    long getTotalVideoFrames();
}
