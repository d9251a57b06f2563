package com.valsafen.android.api.source.ssai;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public enum StreamType {
    LIVE("live"),
    VOD("vod");

    private final String name;

    StreamType(String name) {
        this.name = name;
    }

    /**
     * Unknown names give null.
     */
    public static StreamType from(String name) {
        for (StreamType candidate : values()) {
            if (candidate.name.equals(name)) {
                return candidate;
            }
        }
        return null;
    }
}
