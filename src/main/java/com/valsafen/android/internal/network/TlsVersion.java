/*
 * Names the TLS protocol versions; toString swaps each underscore for a dot, so TLSv1_2 prints as
 * TLSv1.2.
 */
package com.valsafen.android.internal.network;

import androidx.annotation.RestrictTo;

/**
 * TLS protocol versions.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public enum TlsVersion {

    TLSv1_1, TLSv1_2;

    @Override
    public String toString() {
        return name().replace("_", ".");
    }
}
