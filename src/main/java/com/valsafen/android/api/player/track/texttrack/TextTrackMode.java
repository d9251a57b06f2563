package com.valsafen.android.api.player.track.texttrack;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public enum TextTrackMode {
    DISABLED("disabled"),
    HIDDEN("hidden"),
    SHOWING("showing");

    private final String mode;

    TextTrackMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    /**
     * Unknown names give null.
     */
    public static TextTrackMode from(String mode) {
        for (TextTrackMode value : values()) {
            if (value.mode.equals(mode)) {
                return value;
            }
        }
        return null;
    }
}
