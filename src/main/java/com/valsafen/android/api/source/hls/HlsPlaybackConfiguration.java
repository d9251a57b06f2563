/*
 * Wraps one optional Boolean setting that is fixed at build time through the nested Builder and
 * returned unchanged by isUseLegacy(). equals and hashCode depend only on that setting.
 */
package com.valsafen.android.api.source.hls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class HlsPlaybackConfiguration {

    @Nullable
    private final Boolean useLegacy;

    private HlsPlaybackConfiguration(@Nullable Boolean useLegacy) {
        this.useLegacy = useLegacy;
    }

    @Nullable
    public Boolean isUseLegacy(){
        // Returns null, not false, when the builder's useLegacy was never called or was given
        // null, so callers must handle three states.
        return useLegacy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HlsPlaybackConfiguration)) return false;
        HlsPlaybackConfiguration that = (HlsPlaybackConfiguration) o;
        return Objects.equals(useLegacy, that.useLegacy);
    }

    @Override
    public int hashCode() {
        return Objects.hash(useLegacy);
    }

    public static class Builder {
        @Nullable
        private Boolean useLegacy;

        @NonNull
        public Builder useLegacy(@Nullable Boolean overwrite){
            this.useLegacy = overwrite;
            return this;
        }

        @NonNull
        public HlsPlaybackConfiguration build(){
            return new HlsPlaybackConfiguration(useLegacy);
        }
    }
}
