/*
 * A deprecated holder of one flag saying whether native IMA is used. Its Builder defaults the flag
 * to true, and build() captures the current value in a new instance that can only be made through
 * the private constructor.
 */
package com.valsafen.android.api.ads;

@Deprecated
public class GoogleImaConfiguration {

    private boolean useNativeIma;

    private GoogleImaConfiguration(boolean useNativeIma) {
        this.useNativeIma = useNativeIma;
    }

    public boolean usingNativeIma() {
        return useNativeIma;
    }

    public static class Builder {
        private boolean useNativeIma = true;

        public Builder() {

        }

        public GoogleImaConfiguration build() {
            return new GoogleImaConfiguration(useNativeIma);
        }

        public Builder useNativeIma(boolean useNativeIma) {
            this.useNativeIma = useNativeIma;
            return this;
        }
    }
}
