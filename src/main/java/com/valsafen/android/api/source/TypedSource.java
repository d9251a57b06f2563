/*
 * Holds one immutable playable stream: a required source URL string, an optional source type and
 * optional DRM settings. Only the nested builder can create it, and the URL must be given when the
 * builder is made.
 */
package com.valsafen.android.api.source;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.source.drm.DRMConfiguration;

/**
 * One stream of a source: its URL, type and DRM.
 */
public class TypedSource {
    @NonNull
    private final String src;
    @Nullable
    private final SourceType type;
    @Nullable
    private final DRMConfiguration drm;

    /**
     * Private, so the builder is the only way in. Fields are stored exactly as passed, with no
     * check or copy.
     */
    private TypedSource(@NonNull String src, @Nullable SourceType type, @Nullable DRMConfiguration drm) {
        this.src = src;
        this.type = type;
        this.drm = drm;
    }

    @NonNull
    public String getSrc() {
        return src;
    }

    @Nullable
    public SourceType getType() {
        return type;
    }

    @Nullable
    public DRMConfiguration getDrm() {
        return drm;
    }

    public static class Builder {
        private final String src;
        private SourceType type;
        private DRMConfiguration drm;

        /**
         * The URL is fixed here; type and drm start as null until their setters are called.
         */
        public Builder(@NonNull String src) {
            this.src = src;
        }

        public Builder type(@Nullable SourceType type) {
            this.type = type;
            return this;
        }

        public Builder drm(@Nullable DRMConfiguration drm) {
            this.drm = drm;
            return this;
        }

        /**
         * Nothing is validated, so a source built without type() reports a null type.
         */
        public TypedSource build() {
            return new TypedSource(src, type, drm);
        }
    }
}
