package com.valsafen.android.api.source.analytics;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public enum AgamaServiceName {
    LIVE("live"),
    SVOD("svod"),
    TVOD("tvod"),
    AVOD("avod"),
    CATCHUP("catchup"),
    NPVR("npvr"),
    DOWNLOAD("download");

    private final String name;

    AgamaServiceName(String name) {
        this.name = name;
    }
}
