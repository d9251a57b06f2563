/*
 * Immutable holder for a universal ad id's registry and value strings, each returned exactly as it
 * was passed to the constructor.
 */
package com.valsafen.android.internal.adsmodel;

import androidx.annotation.NonNull;

import com.valsafen.android.api.ads.UniversalAdId;

public class UniversalAdIdImpl implements UniversalAdId {
    private final String adIdRegistry;
    private final String adIdValue;

    public UniversalAdIdImpl(String adIdRegistry, String adIdValue) {
        this.adIdRegistry = adIdRegistry;
        this.adIdValue = adIdValue;
    }

    @NonNull
    @Override
    public String getUniversalAdIdRegistry() {
        return adIdRegistry;
    }

    @NonNull
    @Override
    public String getUniversalAdIdValue() {
        return adIdValue;
    }
}
