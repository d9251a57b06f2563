package com.valsafen.android.api.player;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public enum ReadyState {
    HAVE_NOTHING,
    HAVE_METADATA,
    HAVE_CURRENT_DATA,
    HAVE_FUTURE_DATA,
    HAVE_ENOUGH_DATA;

    /**
     * The HTML5 readyState number (0 to 4); anything else gives HAVE_NOTHING.
     */
    public static ReadyState from(int readyState) {
        ReadyState[] values = values();
        return readyState >= 0 && readyState < values.length ? values[readyState] : HAVE_NOTHING;
    }
}
