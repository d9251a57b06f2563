package com.valsafen.android.api.player.track.texttrack;

// Player SDK public API type, absent from the tree; written with only the members its callers use.


public enum TextTrackReadyState {
    NONE(0),
    LOADING(1),
    LOADED(2),
    ERROR(3);

    private final int value;

    TextTrackReadyState(int value) {
        this.value = value;
    }

    /**
     * Unknown values give null.
     */
    public static TextTrackReadyState from(int value) {
        for (TextTrackReadyState candidate : values()) {
            if (candidate.value == value) {
                return candidate;
            }
        }
        return null;
    }
}
