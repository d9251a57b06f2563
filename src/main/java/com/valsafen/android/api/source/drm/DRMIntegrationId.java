package com.valsafen.android.api.source.drm;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public enum DRMIntegrationId {
    TITANIUM("titanium"),
    VUDRM("vudrm"),
    KEYOS("keyos"),
    CONAX("conax"),
    DRMTODAY("drmtoday"),
    IRDETO("irdeto"),
    XSTREAM("xstream"),
    AXINOM("axinom"),
    AZURE("azure"),
    CUSTOM("custom");

    private final String name;

    DRMIntegrationId(String name) {
        this.name = name;
    }

    /**
     * Unknown names give null.
     */
    public static DRMIntegrationId from(String name) {
        for (DRMIntegrationId candidate : values()) {
            if (candidate.name.equals(name)) {
                return candidate;
            }
        }
        return null;
    }
}
