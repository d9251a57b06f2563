package com.valsafen.android.api.player.track.texttrack.cue;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import java.util.Date;
import java.util.Map;

/**
 * A cue made from an HLS EXT-X-DATERANGE tag.
 */
public interface DateRangeCue extends TextTrackCue {
    Date getStartDate();

    Date getEndDate();

    Double getDuration();

    Double getPlannedDuration();

    boolean isEndOnNext();

    byte[] getScte35Cmd();

    byte[] getScte35In();

    byte[] getScte35Out();

    String getAttributeClass();

    CustomAttributes getCustomAttributes();

    /**
     * The tag's X- attributes, by name.
     */
    interface CustomAttributes {
        Double getDouble(String key);

        String getString(String key);

        byte[] getBytes(String key);

        Map<String, Object> asMap();
    }
}
