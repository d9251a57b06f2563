package com.valsafen.android.api.source.drm.preintegration;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.source.drm.DRMConfiguration;

/**
 * DRM settings read from a source's JSON for a pre-integrated DRM vendor, or for a custom one.
 */
public class DRMPreIntegrationConfiguration extends DRMConfiguration {
    protected DRMPreIntegrationConfiguration() {
    }
}
