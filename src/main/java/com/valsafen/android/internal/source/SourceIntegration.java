package com.valsafen.android.internal.source;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

public enum SourceIntegration {
    NONE("none"),
    VERIZONMEDIA("verizon-media"),
    MEDIATAILOR("aws-mediatailor");

    private final String name;

    SourceIntegration(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Unknown names give null.
     */
    public static SourceIntegration from(String name) {
        for (SourceIntegration candidate : values()) {
            if (candidate.name.equals(name)) {
                return candidate;
            }
        }
        return null;
    }
}
