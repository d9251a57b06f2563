package com.valsafen.android.api.verizonmedia;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * Which of the ad breaks that a seek jumps over are played.
 */
public enum SkippedAdStrategy {
    PLAY_NONE,
    PLAY_ALL,
    PLAY_LAST
}
