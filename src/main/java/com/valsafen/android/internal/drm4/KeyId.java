/*
 * Holds a key ID as raw bytes with equality and hashing based on the byte contents.
 */
package com.valsafen.android.internal.drm4;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class KeyId {

    @NonNull
    public final byte[] bytes;

    public KeyId(@NonNull byte[] bytes) {
        // The array is kept by reference, not copied, so changing it afterwards changes the
        // results of equals and hashCode.
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KeyId keyId = (KeyId) o;
        return Arrays.equals(bytes, keyId.bytes);
    }

    @NonNull
    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
