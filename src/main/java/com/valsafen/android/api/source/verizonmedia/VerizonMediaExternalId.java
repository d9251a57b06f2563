/*
 * Pairs a user id with one or more external ids kept as an array; the single-string constructor
 * wraps its argument in a one-element array. Equality and hashing use the array contents, so new
 * VerizonMediaExternalId(u, "x") equals new VerizonMediaExternalId(u, new String[]{"x"}).
 */
package com.valsafen.android.api.source.verizonmedia;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Objects;

public class VerizonMediaExternalId {
    @NonNull
    private final String userId;
    @NonNull
    private final String[] externalId;

    public VerizonMediaExternalId(
            @NonNull String userId,
            @NonNull String externalId
    ) {
        this(userId, new String[]{externalId});
    }

    public VerizonMediaExternalId(
            @NonNull String userId,
            @NonNull String[] externalId
    ) {
        this.userId = userId;
        this.externalId = externalId;
    }

    @NonNull
    public String[] getExternalId() {
        return externalId;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VerizonMediaExternalId that = (VerizonMediaExternalId) o;
        return Objects.equals(userId, that.userId) &&
                Arrays.equals(externalId, that.externalId);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(userId);
        // Arrays.hashCode is mixed in separately because passing the array to Objects.hash would
        // hash its identity, so equal contents could give different hashes, out of step with
        // Arrays.equals above.
        result = 31 * result + Arrays.hashCode(externalId);
        return result;
    }
}
