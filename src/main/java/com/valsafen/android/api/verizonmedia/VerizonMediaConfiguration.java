/*
 * Immutable player settings for ad skipping and ad UI, created only through the nested Builder
 * because the constructor is private. The builder starts from defaults and build() copies its
 * current values into a new instance, so later builder calls do not affect instances already
 * built. Equality and hashing both look at the same two fields: the skip offset and the
 * seek-over-ad strategy.
 */
package com.valsafen.android.api.verizonmedia;

import androidx.annotation.NonNull;

import java.util.Objects;

public class VerizonMediaConfiguration {
    private final int defaultSkipOffset;
    @NonNull
    private final SkippedAdStrategy onSeekOverAd;
    @NonNull
    private final VerizonMediaUiConfiguration ui;

    // The UI configuration is not part of equality.
    @Override
    public boolean equals(Object o) {
        if (this == o)
        {
            return true;
        }

        // getClass is compared rather than instanceof, so an instance of a subclass never equals
        // an instance of this class, even with equal fields.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        VerizonMediaConfiguration that = (VerizonMediaConfiguration) o;
        return defaultSkipOffset == that.defaultSkipOffset && onSeekOverAd == that.onSeekOverAd;
    }

    private VerizonMediaConfiguration(
            int defaultSkipOffset,
            @NonNull SkippedAdStrategy onSeekOverAd,
            @NonNull VerizonMediaUiConfiguration ui
    ) {
        this.defaultSkipOffset = defaultSkipOffset;
        this.onSeekOverAd = onSeekOverAd;
        this.ui = ui;
    }

    public int getDefaultSkipOffset()
    {
        return defaultSkipOffset;
    }

    public @NonNull SkippedAdStrategy getOnSeekOverAd()
    {
        return onSeekOverAd;
    }

    public @NonNull VerizonMediaUiConfiguration getUI()
    {
        return ui;
    }

    @Override
    public int hashCode()
    {
        // Hashes exactly the two fields that equals compares, so equal configurations hash alike
        // even when their UI configurations differ.
        return Objects.hash(defaultSkipOffset, onSeekOverAd);
    }

    public static class Builder {
        /**
         * Stays -1 unless defaultSkipOffset is called; the setter accepts any int without a range
         * check.
         */
        private int defaultSkipOffset = -1;
        private @NonNull SkippedAdStrategy skippedAdStrategy = SkippedAdStrategy.PLAY_NONE;
        /**
         * Each Builder builds its own default UI configuration when the builder is created, so
         * builders do not share one.
         */
        private @NonNull VerizonMediaUiConfiguration ui = new VerizonMediaUiConfiguration.Builder().build();

        public @NonNull
        VerizonMediaConfiguration build() {
            return new VerizonMediaConfiguration(defaultSkipOffset, skippedAdStrategy, ui);
        }

        public @NonNull
        Builder defaultSkipOffset(int offset) {
            defaultSkipOffset = offset;
            return this;
        }

        public @NonNull
        Builder skippedAdStrategy(@NonNull SkippedAdStrategy strategy) {
            skippedAdStrategy = strategy;
            return this;
        }

        public @NonNull
        Builder ui(@NonNull VerizonMediaUiConfiguration ui) {
            this.ui = ui;
            return this;
        }
    }
}
