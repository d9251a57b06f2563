package com.valsafen.android.core.player.metrics;

// Player SDK bridge interface towards the JavaScript core, absent from the tree; written with only the members its callers use.


public interface BufferedSegmentsBridge {
    long getAmountOfBufferedAudioSegments();

    long getAmountOfBufferedVideoSegments();
}
