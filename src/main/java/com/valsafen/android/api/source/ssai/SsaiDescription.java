package com.valsafen.android.api.source.ssai;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.NonNull;

public abstract class SsaiDescription {
    @NonNull
    private final SsaiIntegration integration;

    protected SsaiDescription(@NonNull SsaiIntegration integration) {
        this.integration = integration;
    }
}
