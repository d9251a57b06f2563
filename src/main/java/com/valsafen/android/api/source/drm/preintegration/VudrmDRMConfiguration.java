package com.valsafen.android.api.source.drm.preintegration;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

/**
 * DRM of the vuDRM service: one token for Widevine and PlayReady.
 */
public class VudrmDRMConfiguration extends DRMConfiguration {
    private final String token;
    private final KeySystemConfiguration widevine;
    private final KeySystemConfiguration playready;

    private VudrmDRMConfiguration(String token, KeySystemConfiguration widevine, KeySystemConfiguration playready) {
        this.token = token;
        this.widevine = widevine;
        this.playready = playready;
    }

    public static class Builder {
        private final String token;
        private KeySystemConfiguration widevine;
        private KeySystemConfiguration playready;

        public Builder(String token) {
            this.token = token;
        }

        public Builder widevine(KeySystemConfiguration widevine) {
            this.widevine = widevine;
            return this;
        }

        public Builder playready(KeySystemConfiguration playready) {
            this.playready = playready;
            return this;
        }

        public VudrmDRMConfiguration build() {
            return new VudrmDRMConfiguration(token, widevine, playready);
        }
    }
}
