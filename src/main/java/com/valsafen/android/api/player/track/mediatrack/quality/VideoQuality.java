package com.valsafen.android.api.player.track.mediatrack.quality;

// Player SDK public API type, absent from the tree; written with only the members its callers use.


public interface VideoQuality extends Quality {
    double getFirstFrame();

    double getFrameRate();

    int getHeight();

    int getWidth();
}
