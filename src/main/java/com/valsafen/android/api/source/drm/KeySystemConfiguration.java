package com.valsafen.android.api.source.drm;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public class KeySystemConfiguration {
    private final String licenseAcquisitionURL;

    public KeySystemConfiguration(String licenseAcquisitionURL) {
        this.licenseAcquisitionURL = licenseAcquisitionURL;
    }

    public static class Builder {
        private final String licenseAcquisitionURL;

        public Builder(String licenseAcquisitionURL) {
            this.licenseAcquisitionURL = licenseAcquisitionURL;
        }

        public KeySystemConfiguration build() {
            return new KeySystemConfiguration(licenseAcquisitionURL);
        }
    }
}
