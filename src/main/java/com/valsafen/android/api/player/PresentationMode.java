package com.valsafen.android.api.player;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public enum PresentationMode {
    INLINE("inline"),
    FULLSCREEN("fullscreen"),
    PICTURE_IN_PICTURE("picture-in-picture");

    private final String mode;

    PresentationMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
