/*
 * Describes a source given by a src string plus an optional map of string ad parameters. The
 * nested Builder collects both, and build() passes them to the private constructor. Every other
 * superclass argument is a fixed value, so instances differ only in src and adParams. equals and
 * hashCode combine the superclass result with these fields.
 */
package com.valsafen.android.api.source.mediatailor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.internal.source.SourceIntegration;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public class MediaTailorSource extends TypedSource {

    @NonNull
    private final SourceIntegration integration = SourceIntegration.MEDIATAILOR;

    @Nullable
    private final Map<String, String> adParams;

    private MediaTailorSource(
            @NonNull String src,
            @Nullable Map<String, String> adParams
    ) {
        // Only src comes from the builder; the remaining eleven arguments are the same constants
        // for every instance.
        super(
                src,
                null,
                null,
                null,
                false,
                true,
                null,
                null,
                null,
                null,
                null,
                null
        );
        this.adParams = adParams;
    }

    @Nullable
    public Map<String, String> getAdParams() {
        // Returns a read-only view instead of the stored map; a null map is passed through as null
        // rather than turned into an empty map.
        return adParams != null ? Collections.unmodifiableMap(adParams) : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        MediaTailorSource that = (MediaTailorSource) o;
        // integration holds the same constant on every instance, so after the class and superclass
        // checks only adParams can differ here; two null maps compare equal.
        return integration == that.integration &&
                Objects.equals(adParams, that.adParams);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), integration, adParams);
    }

    public static class Builder {
        private String src;
        private Map<String, String> adParams;

        @NonNull
        public Builder src(@NonNull String src) {
            this.src = src;
            return this;
        }

        @NonNull
        public Builder adParams(@NonNull Map<String, String> adParams) {
            this.adParams = adParams;
            return this;
        }

        public MediaTailorSource build() {
            return new MediaTailorSource(
                    src,
                    adParams
            );
        }
    }
}
