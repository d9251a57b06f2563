package com.valsafen.android.api.ads;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * Which ad breaks are loaded ahead of time.
 */
public enum AdPreloadType {
    NONE,
    MIDROLL_AND_POSTROLL
}
