package com.valsafen.android.api;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.Nullable;

/**
 * The configuration a {@link ValsaFenView} is created with. A config without license and
 * licenseUrl makes the player fall back to its built-in default licence.
 */
public class ValsaFenConfig {
    private final boolean chromeless;
    @Nullable
    private final String license;
    @Nullable
    private final String licenseUrl;

    private ValsaFenConfig(Builder builder) {
        this.chromeless = builder.chromeless;
        this.license = builder.license;
        this.licenseUrl = builder.licenseUrl;
    }

    public boolean isChromeless() {
        return chromeless;
    }

    @Nullable
    public String getLicense() {
        return license;
    }

    @Nullable
    public String getLicenseUrl() {
        return licenseUrl;
    }

    public static class Builder {
        private boolean chromeless = false;
        private String license;
        private String licenseUrl;

        public Builder chromeless(boolean chromeless) {
            this.chromeless = chromeless;
            return this;
        }

        public Builder license(@Nullable String license) {
            this.license = license;
            return this;
        }

        public Builder licenseUrl(@Nullable String licenseUrl) {
            this.licenseUrl = licenseUrl;
            return this;
        }

        public ValsaFenConfig build() {
            return new ValsaFenConfig(this);
        }
    }
}
