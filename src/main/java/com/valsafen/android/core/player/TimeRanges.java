package com.valsafen.android.core.player;

// Player SDK bridge interface towards the JavaScript core, absent from the tree; written with only the members its callers use.

public interface TimeRanges {
    int length();

    double start(int index);

    double end(int index);
}
