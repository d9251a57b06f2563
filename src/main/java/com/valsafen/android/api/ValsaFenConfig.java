package com.valsafen.android.api;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.Nullable;

import com.valsafen.android.api.pip.PipConfiguration;
import com.valsafen.android.api.player.NetworkConfiguration;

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
    @Nullable
    private final Double liveOffset;
    @Nullable
    private final NetworkConfiguration networkConfiguration;
    @Nullable
    private final PipConfiguration pipConfiguration;

    private ValsaFenConfig(Builder builder) {
        this.chromeless = builder.chromeless;
        this.license = builder.license;
        this.licenseUrl = builder.licenseUrl;
        this.liveOffset = builder.liveOffset;
        this.networkConfiguration = builder.networkConfiguration;
        this.pipConfiguration = builder.pipConfiguration;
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

    /**
     * Null unless set: the core then uses its own default.
     */
    @Nullable
    public Double getLiveOffset() {
        return liveOffset;
    }

    @Nullable
    public NetworkConfiguration getNetworkConfiguration() {
        return networkConfiguration;
    }

    @Nullable
    public PipConfiguration getPipConfiguration() {
        return pipConfiguration;
    }

    public static class Builder {
        private boolean chromeless = false;
        private String license;
        private String licenseUrl;
        private Double liveOffset;
        private NetworkConfiguration networkConfiguration;
        private PipConfiguration pipConfiguration;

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

        public Builder liveOffset(@Nullable Double liveOffset) {
            this.liveOffset = liveOffset;
            return this;
        }

        public Builder networkConfiguration(@Nullable NetworkConfiguration networkConfiguration) {
            this.networkConfiguration = networkConfiguration;
            return this;
        }

        public Builder pipConfiguration(@Nullable PipConfiguration pipConfiguration) {
            this.pipConfiguration = pipConfiguration;
            return this;
        }

        public ValsaFenConfig build() {
            return new ValsaFenConfig(this);
        }
    }
}
