/*
 * Holds three settings: two plain on/off flags and one optional flag that may stay unset. The
 * nested Builder starts from false, false and null, and build() copies those current values into a
 * new instance with final fields. equals and hashCode cover all three settings, and null counts as
 * a value of its own.
 */
package com.valsafen.android.api.source.verizonmedia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class VerizonMediaPingConfiguration {
    private final boolean adImpressions;
    private final boolean freeWheelVideoViews;
    /**
     * A boxed Boolean, so null can mean not set, separate from an explicit true or false.
     */
    private final Boolean linearAdData;

    private VerizonMediaPingConfiguration(
            boolean adImpressions,
            boolean freeWheelVideoViews,
            Boolean linearAdData
    ) {
        this.adImpressions = adImpressions;
        this.freeWheelVideoViews = freeWheelVideoViews;
        this.linearAdData = linearAdData;
    }

    public boolean isAdImpressionsEnabled() {
        return adImpressions;
    }

    public boolean isFreeWheelVideoViewsEnabled() {
        return freeWheelVideoViews;
    }

    /**
     * Returns null only when the builder's linearAdData was never called, because that setter
     * takes a primitive boolean and cannot store null.
     */
    @Nullable
    public Boolean isLinearAdDataEnabled() {
        return linearAdData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VerizonMediaPingConfiguration that = (VerizonMediaPingConfiguration) o;
        return adImpressions == that.adImpressions &&
                freeWheelVideoViews == that.freeWheelVideoViews &&
                Objects.equals(linearAdData, that.linearAdData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(adImpressions, freeWheelVideoViews, linearAdData);
    }

    public static class Builder {
        private boolean adImpressions = false;
        private boolean freeWheelVideoViews = false;
        private Boolean linearAdData = null;

        @NonNull
        public Builder adImpressions(boolean adImpressions) {
            this.adImpressions = adImpressions;
            return this;
        }

        @NonNull
        public Builder freeWheelVideoViews(boolean freeWheelVideoViews) {
            this.freeWheelVideoViews = freeWheelVideoViews;
            return this;
        }

        /**
         * Autoboxes the argument; once this is called, the builder has no way back to null.
         */
        @NonNull
        public Builder linearAdData(boolean linearAdData) {
            this.linearAdData = linearAdData;
            return this;
        }

        @NonNull
        public VerizonMediaPingConfiguration build() {
            return new VerizonMediaPingConfiguration(
                    adImpressions,
                    freeWheelVideoViews,
                    linearAdData
            );
        }
    }
}
