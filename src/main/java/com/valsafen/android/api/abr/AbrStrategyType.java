package com.valsafen.android.api.abr;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public enum AbrStrategyType {
    PERFORMANCE,
    QUALITY,
    BANDWIDTH
}
