/*
 * Holds one optional Boolean setting that is fixed through the nested Builder and read back
 * through ignoreAvailabilityWindow(). The field is final, so an instance never changes after
 * build(). A boxed Boolean lets null mean the setting was never given, which is distinct from true
 * or false.
 */
package com.valsafen.android.api.source.dash;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class DashPlaybackConfiguration {

    @Nullable
    private final Boolean ignoreAvailabilityWindow;

    private DashPlaybackConfiguration(@Nullable Boolean ignoreAvailabilityWindow) {
        this.ignoreAvailabilityWindow = ignoreAvailabilityWindow;
    }

    @Nullable
    public Boolean ignoreAvailabilityWindow(){
        return ignoreAvailabilityWindow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DashPlaybackConfiguration)) return false;
        DashPlaybackConfiguration that = (DashPlaybackConfiguration) o;
        // Objects.equals treats two null flags as equal, so two configurations whose builders
        // never set the flag compare equal.
        return Objects.equals(ignoreAvailabilityWindow, that.ignoreAvailabilityWindow);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ignoreAvailabilityWindow);
    }

    public static class Builder {
        @Nullable
        private Boolean ignoreAvailabilityWindow;

        @NonNull
        public Builder ignoreAvailabilityWindow(@Nullable Boolean overwrite){
            this.ignoreAvailabilityWindow = overwrite;
            return this;
        }

        @NonNull
        public DashPlaybackConfiguration build(){
            return new DashPlaybackConfiguration(ignoreAvailabilityWindow);
        }

    }
}
