package com.valsafen.android.subtitles.parsers;

// Player SDK type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.subtitles.Cue;

import java.util.List;

/**
 * A decoded subtitle document.
 */
public interface Subtitle {
    /**
     * The cues shown at the given time, in microseconds.
     */
    List<Cue> getCues(long timeUs);
}
