package com.valsafen.android.api.source.drm.preintegration;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public class AxinomDRMConfiguration extends DRMPreIntegrationConfiguration {
    private AxinomDRMConfiguration() {
    }
}
