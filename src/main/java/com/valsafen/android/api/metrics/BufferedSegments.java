package com.valsafen.android.api.metrics;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * Counts of the audio and video segments held in the buffer.
 */
public interface BufferedSegments {
    long getAmountOfBufferedAudioSegments();

    long getAmountOfBufferedVideoSegments();
}
