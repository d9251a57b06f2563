package com.valsafen.android.api.player;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * How much of a source the player loads before playback starts; {@link #getType()} is the core's
 * name for it.
 */
public enum PreloadType {
    NONE("none"),
    METADATA("metadata"),
    AUTO("auto");

    private final String type;

    PreloadType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
