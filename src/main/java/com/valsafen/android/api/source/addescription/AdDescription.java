package com.valsafen.android.api.source.addescription;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.source.AdIntegration;

/**
 * Describes an ad to schedule; subclasses name their integration.
 */
public abstract class AdDescription {
    private final AdIntegration integration;

    protected AdDescription(AdIntegration integration) {
        this.integration = integration;
    }
}
