package com.valsafen.android.api.source.ssai;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.NonNull;

/**
 * Google DAI stream settings; the availability type picks the VOD or live subclass.
 */
public abstract class GoogleDaiConfiguration extends SsaiDescription {
    @NonNull
    private final StreamType availabilityType;

    protected GoogleDaiConfiguration(@NonNull StreamType availabilityType) {
        super(SsaiIntegration.GOOGLE_DAI);
        this.availabilityType = availabilityType;
    }
}
