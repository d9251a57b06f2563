package com.valsafen.android.api.timerange;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * A list of time ranges in seconds, as in HTML5 media.
 */
public interface TimeRanges {
    int length();

    double start(int index);

    double end(int index);
}
