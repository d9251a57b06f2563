package com.valsafen.android.api.source;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public enum AdIntegration {
    STANDARD,
    SPOTX
}
