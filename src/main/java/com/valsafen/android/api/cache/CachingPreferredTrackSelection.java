/*
 * Describes which audio and text tracks should be cached, and is built through the nested Builder,
 * whose two optional arrays go to the private constructor. The constructor replaces each null
 * array with an empty one and logs a warning under the "THEO_Cache" tag, so neither getter returns
 * null. The arrays are stored and returned without copying. Changes a caller makes to an array
 * after building, or to an array a getter returned, therefore show up in this object.
 */
package com.valsafen.android.api.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.internal.playerutil.TheoLogger;

import java.util.Arrays;

/**
 * Represents the preferred track selection for caching.
 */
public class CachingPreferredTrackSelection {

    /**
     * Audio tracks that need to be cached.
     */
    @NonNull
    private final String[] audioTrackSelection;

    /**
     * Text tracks to be cached.
     */
    @NonNull
    private final String[] textTrackSelection;

    /**
     * Each argument is checked on its own. For example, passing only audio tracks keeps them,
     * gives an empty text-track array, and logs one warning about text.
     */
    private CachingPreferredTrackSelection(@Nullable String[] audioTrackSelection, @Nullable String[] textTrackSelection) {
        if (audioTrackSelection == null) {
            this.audioTrackSelection = new String[0];
            TheoLogger.logWarning("THEO_Cache", "CachingPreferredTrackSelection: audioTrackSelection is not set; using the default value " + Arrays.toString(this.audioTrackSelection));
        } else {
            this.audioTrackSelection = audioTrackSelection;
        }

        if (textTrackSelection == null) {
            this.textTrackSelection = new String[0];
            TheoLogger.logWarning("THEO_Cache", "CachingPreferredTrackSelection: textTrackSelection is not set; using the default value " + Arrays.toString(this.textTrackSelection));
        } else {
            this.textTrackSelection = textTrackSelection;
        }
    }

    @NonNull
    public String[] getAudioTrackSelection() {
        return this.audioTrackSelection;
    }

    @NonNull
    public String[] getTextTrackSelection() {
        return this.textTrackSelection;
    }

    public static class Builder {
        @Nullable
        private String[] audioTrackSelection;
        @Nullable
        private String[] textTrackSelection;

        public Builder() {
        }

        public Builder audioTrackSelection(@Nullable String[] audioTrackSelection) {
            this.audioTrackSelection = audioTrackSelection;
            return this;
        }

        public CachingPreferredTrackSelection build() {
            return new CachingPreferredTrackSelection(this.audioTrackSelection, this.textTrackSelection);
        }

        public Builder textTrackSelection(@Nullable String[] textTrackSelection) {
            this.textTrackSelection = textTrackSelection;
            return this;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Formats both arrays with Arrays.toString. For example, audio {"en"} with no text prints
        // audioTrackSelection=[en], textTrackSelection=[].
        return "CachingPreferredTrackSelection{" +
                "audioTrackSelection=" + Arrays.toString(audioTrackSelection) +
                ", textTrackSelection=" + Arrays.toString(textTrackSelection) +
                '}';
    }
}
