package com.valsafen.android.api.abr;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.Nullable;

public class AbrStrategyMetadata {
    @Nullable
    private final Integer bitrate;

    private AbrStrategyMetadata(@Nullable Integer bitrate) {
        this.bitrate = bitrate;
    }

    @Nullable
    public Integer getBitrate() {
        return bitrate;
    }

    public static class Builder {
        private Integer bitrate;

        public Builder setBitrate(@Nullable Integer bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public AbrStrategyMetadata build() {
            return new AbrStrategyMetadata(bitrate);
        }
    }
}
