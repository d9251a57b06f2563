package com.valsafen.android.api.cast;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * When a player joins a cast session: automatically, only on request, or never.
 */
public enum CastStrategy {
    AUTO,
    MANUAL,
    DISABLED
}
