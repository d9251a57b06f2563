/*
 * Describes a source identified either by asset ids or by an external id. It also carries an
 * optional prefix, two optional string parameter maps, an asset type, a content-protection flag
 * and a ping configuration. A Builder is created through one of its public constructors, each of
 * which sets exactly one of assetIds or externalId; optional setters fill the rest, and build()
 * hands everything to the private constructor. The superclass receives an empty string and fixed
 * values, so the fields here are what tell instances apart in equals and hashCode.
 */
package com.valsafen.android.api.source.verizonmedia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.internal.source.SourceIntegration;
import com.valsafen.android.internal.util.ReadOnlyMapString;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class VerizonMediaSource extends TypedSource {

    @NonNull
    private final SourceIntegration integration = SourceIntegration.VERIZONMEDIA;
    @NonNull
    private final VerizonMediaPingConfiguration ping;
    @Nullable
    private final String prefix;
    @Nullable
    private final String[] assetIds;
    @Nullable
    private final VerizonMediaExternalId externalId;
    @Nullable
    private final Map<String, String> preplayParameters;
    @Nullable
    private final Map<String, String> playbackUrlParameters;
    @NonNull
    private final VerizonMediaAssetType assetType;
    private final boolean contentProtected;

    private VerizonMediaSource(
            @Nullable String prefix,
            @Nullable String[] assetIds,
            @Nullable VerizonMediaExternalId externalId,
            @Nullable Map<String, String> preplayParameters,
            @Nullable Map<String, String> playbackUrlParameters,
            @NonNull VerizonMediaAssetType assetType,
            boolean contentProtected,
            @NonNull VerizonMediaPingConfiguration ping
    ) {
        // The empty string and the constants below are the same for every instance; nothing from
        // the builder reaches the superclass.
        super(
                "",
                null,
                null,
                null,
                false,
                true,
                null,
                null,
                null,
                null,
                null,
                null
        );
        this.prefix = prefix;
        this.assetIds = assetIds;
        this.externalId = externalId;
        this.preplayParameters = preplayParameters;
        this.playbackUrlParameters = playbackUrlParameters;
        this.assetType = assetType;
        this.contentProtected = contentProtected;
        this.ping = ping;
    }

    @Nullable
    public String[] getAssetIds() {
        return assetIds;
    }

    @NonNull
    public VerizonMediaAssetType getAssetType() {
        return assetType;
    }

    @Nullable
    public VerizonMediaExternalId getExternalId() {
        return externalId;
    }

    @Deprecated
    @Nullable
    public ReadOnlyMapString getParameters() {
        // Wraps preplayParameters, the same field that getPreplayParameters returns.
        return new ReadOnlyMapString(preplayParameters);
    }

    @Nullable
    public Map<String, String> getPlaybackUrlParameters() {
        if (playbackUrlParameters == null) {
            return null;
        }
        // Collections.unmodifiableMap returns a view. The map is read-only to callers, but because
        // the builder stores the caller's map as given, later changes to that original map still
        // show through.
        return Collections.unmodifiableMap(playbackUrlParameters);
    }

    @Nullable
    public Map<String, String> getPreplayParameters() {
        if (preplayParameters == null) {
            return null;
        }
        return Collections.unmodifiableMap(preplayParameters);
    }

    @NonNull
    public VerizonMediaPingConfiguration getPing() {
        return ping;
    }

    @Nullable
    public String getPrefix() {
        return prefix;
    }

    public boolean isContentProtected() {
        return contentProtected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        VerizonMediaSource that = (VerizonMediaSource) o;
        // Arrays.equals compares assetIds element by element, while externalId and ping delegate
        // to their own equals, which compare contents.
        return contentProtected == that.contentProtected &&
                integration == that.integration &&
                Objects.equals(prefix, that.prefix) &&
                Arrays.equals(assetIds, that.assetIds) &&
                Objects.equals(externalId, that.externalId) &&
                Objects.equals(preplayParameters, that.preplayParameters) &&
                Objects.equals(playbackUrlParameters, that.playbackUrlParameters) &&
                Objects.equals(ping, that.ping) &&
                assetType == that.assetType;
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(super.hashCode(), integration, prefix, externalId, preplayParameters, playbackUrlParameters, assetType, contentProtected, ping);
        // assetIds is hashed with Arrays.hashCode outside Objects.hash, so equal arrays give equal
        // hashes, in step with Arrays.equals in equals.
        result = 31 * result + Arrays.hashCode(assetIds);
        return result;
    }

    public static class Builder {

        private String prefix;
        private String[] assetIds;
        private VerizonMediaExternalId externalId;
        private Map<String, String> preplayParameters;
        private Map<String, String> playbackUrlParameters;
        /**
         * assetType defaults to ASSET, contentProtected to false, and ping to a configuration with
         * both flags false and linearAdData unset. As a result, build() always passes a non-null
         * assetType and ping.
         */
        @NonNull
        private VerizonMediaAssetType assetType = VerizonMediaAssetType.ASSET;
        private boolean contentProtected = false;
        @NonNull
        private VerizonMediaPingConfiguration ping = new VerizonMediaPingConfiguration.Builder().build();

        private Builder() {
        }

        public Builder(@NonNull String assetId) {
            // Wraps one id in a one-element array, so a source built from "a" equals one built
            // from new String[]{"a"} when the other settings match.
            this(new String[]{assetId});
        }

        public Builder(@NonNull String[] assetIds) {
            this.assetIds = assetIds;
        }

        /**
         * Leaves assetIds null, so a source built this way has externalId set and getAssetIds()
         * returning null.
         */
        public Builder(@NonNull VerizonMediaExternalId externalId) {
            this.externalId = externalId;
        }

        @NonNull
        public Builder prefix(@Nullable String prefix) {
            this.prefix = prefix;
            return this;
        }

        @NonNull
        public Builder assetType(@NonNull VerizonMediaAssetType assetType) {
            this.assetType = assetType;
            return this;
        }

        @NonNull
        public Builder preplayParameters(@NonNull Map<String, String> preplayParameters) {
            this.preplayParameters = preplayParameters;
            return this;
        }

        @NonNull
        public Builder playbackUrlParameters(@NonNull Map<String, String> playbackUrlParameters) {
            this.playbackUrlParameters = playbackUrlParameters;
            return this;
        }

        /**
         * Writes the same field as preplayParameters and orderedParameters, so whichever of the
         * three is called last wins. For example, preplayParameters(a) then parameters(b) keeps b.
         */
        @Deprecated
        @NonNull
        public Builder parameters(@NonNull Map<String, String> preplayParameters) {
            this.preplayParameters = preplayParameters;
            return this;
        }

        /**
         * Takes a LinkedHashMap so the preplay parameters keep insertion order. The map is stored
         * as given and read back through an unmodifiable view, so iteration follows the order in
         * which the caller inserted entries.
         */
        @NonNull
        public Builder orderedParameters(@NonNull LinkedHashMap<String, String> parameters) {
            this.preplayParameters = parameters;
            return this;
        }

        @NonNull
        public Builder contentProtected(boolean contentProtected) {
            this.contentProtected = contentProtected;
            return this;
        }

        @NonNull
        public Builder ping(@NonNull VerizonMediaPingConfiguration ping) {
            this.ping = ping;
            return this;
        }

        @NonNull
        public VerizonMediaSource build() {
            // Passes fields in the constructor's positional order; prefix, preplayParameters and
            // playbackUrlParameters stay null if their setters were never called.
            return new VerizonMediaSource(
                    prefix,
                    assetIds,
                    externalId,
                    preplayParameters,
                    playbackUrlParameters,
                    assetType,
                    contentProtected,
                    ping
            );
        }
    }
}
