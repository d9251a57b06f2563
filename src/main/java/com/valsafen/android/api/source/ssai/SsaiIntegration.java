package com.valsafen.android.api.source.ssai;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public enum SsaiIntegration {
    YOSPACE("yospace"),
    GOOGLE_DAI("google-dai");

    private final String name;

    SsaiIntegration(String name) {
        this.name = name;
    }

    /**
     * Unknown names give null.
     */
    public static SsaiIntegration from(String name) {
        for (SsaiIntegration candidate : values()) {
            if (candidate.name.equals(name)) {
                return candidate;
            }
        }
        return null;
    }
}
