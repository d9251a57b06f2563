package com.valsafen.android.api.source.drm;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * Base of the DRM configurations of a source.
 */
public class DRMConfiguration {
    protected DRMConfiguration() {
    }
}
