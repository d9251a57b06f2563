package com.valsafen.android.api.player.track.mediatrack.quality;

// Player SDK public API type, absent from the tree; written with only the members its callers use.


public interface QualityList<Q extends Quality> extends Iterable<Q> {
    int length();

    Q getItem(int index);
}
