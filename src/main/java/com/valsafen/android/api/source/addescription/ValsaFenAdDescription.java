package com.valsafen.android.api.source.addescription;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.source.AdIntegration;

/**
 * Standard Advertisement description
 */
public class ValsaFenAdDescription extends AdDescription {

    /**
     * Offsets are kept as the strings given; this class neither parses nor checks them.
     */
    private final String skipOffset;
    private final String timeOffset;
    private final String sources;

    /**
     * The description of a standard Advertisement.
     * @param skipOffset The offset at the specific point the content may be skipped.
     * @param timeOffset The positioning where an advertisement should appear within media content.
     * @param sources The source of this Advertisement.
     */
    private ValsaFenAdDescription(@NonNull String sources, @Nullable String skipOffset, @Nullable String timeOffset) {
        // The integration is fixed to STANDARD for every instance.
        super(AdIntegration.STANDARD);
        this.sources = sources;
        this.skipOffset = skipOffset;
        this.timeOffset = timeOffset;
    }

    @Nullable
    public String getSkipOffset() {
        return skipOffset;
    }

    @NonNull
    public String getSources() {
        return sources;
    }

    @Nullable
    public String getTimeOffset() {
        return timeOffset;
    }

    /**
     * Only sources is required; skipOffset and timeOffset stay null unless they are set.
     */
    public static class Builder {

        private String sources;
        private String skipOffset;
        private String timeOffset;

        public Builder(@NonNull String sources) {
            this.sources = sources;
        }

        @NonNull
        public ValsaFenAdDescription build() {
            // Each call makes a new, unchanging description, so later builder calls do not affect
            // descriptions already built.
            return new ValsaFenAdDescription(sources, skipOffset, timeOffset);
        }

        @NonNull
        public ValsaFenAdDescription.Builder skipOffset(@NonNull String skipOffset) {
            this.skipOffset = skipOffset;
            return this;
        }

        @NonNull
        public ValsaFenAdDescription.Builder timeOffset(@NonNull String timeOffset) {
            this.timeOffset = timeOffset;
            return this;
        }
    }
}
