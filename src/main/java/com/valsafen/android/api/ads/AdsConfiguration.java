/*
 * Holds an immutable set of ad options: whether a countdown is shown, which preload mode applies,
 * and an optional Google IMA configuration. Instances can only be made through the nested Builder,
 * because the constructor is private. The Builder starts from fixed defaults, and each setter
 * replaces one value and returns the builder for chaining. build() passes the current values into
 * a new instance, so later setter calls don't change configurations that were already built.
 */
package com.valsafen.android.api.ads;

import androidx.annotation.Nullable;

public class AdsConfiguration {

    private final boolean showCountdown;
    private final AdPreloadType preload;
    private final GoogleImaConfiguration googleIma;

    private AdsConfiguration(boolean showCountdown, AdPreloadType preload, GoogleImaConfiguration googleIma) {
        this.showCountdown = showCountdown;
        this.preload = preload;
        this.googleIma = googleIma;
    }

    @Nullable
    @Deprecated
    public GoogleImaConfiguration googleIma() {
        return googleIma;
    }

    /**
     * Despite its name, this returns the preload mode rather than a boolean, and it is never null,
     * because Builder.preload() ignores null.
     */
    public AdPreloadType isPreload() {
        return preload;
    }

    public boolean isShowCountdown() {
        return showCountdown;
    }

    public static class Builder {
        /**
         * The defaults are a shown countdown, preloading of mid-rolls and post-rolls, and no IMA
         * configuration.
         */
        private boolean showCountdown = true;
        private AdPreloadType preload = AdPreloadType.MIDROLL_AND_POSTROLL;
        private GoogleImaConfiguration googleImaConfiguration = null;

        public Builder() {
        }

        public AdsConfiguration build() {
            return new AdsConfiguration(showCountdown, preload, googleImaConfiguration);
        }

        @Deprecated
        public Builder googleIma(@Nullable GoogleImaConfiguration googleImaConfiguration) {
            this.googleImaConfiguration = googleImaConfiguration;
            return this;
        }

        /**
         * A null argument is ignored and keeps the previous mode, at first MIDROLL_AND_POSTROLL,
         * whereas googleIma() does store null.
         */
        public Builder preload(@Nullable AdPreloadType preload) {
            if (preload != null) {
                this.preload = preload;
            }
            return this;
        }

        public Builder showCountdown(boolean showCountdown) {
            this.showCountdown = showCountdown;
            return this;
        }
    }
}
