package com.valsafen.android.api.source.analytics;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public enum AnalyticsIntegration {
    YOUBORA("youbora"),
    MOAT("moat"),
    CONVIVA("conviva"),
    AGAMA("agama");

    private final String name;

    AnalyticsIntegration(String name) {
        this.name = name;
    }

    /**
     * Unknown names give null.
     */
    public static AnalyticsIntegration from(String name) {
        for (AnalyticsIntegration candidate : values()) {
            if (candidate.name.equals(name)) {
                return candidate;
            }
        }
        return null;
    }
}
