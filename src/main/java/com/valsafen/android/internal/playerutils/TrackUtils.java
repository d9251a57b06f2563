/*
 * Helpers for a TrackGroup and a list of TrackWrapper: they list every track index, find a
 * format's index, and pick the first wrapper with a given track type. A lookup that fails throws
 * Error rather than an exception, unless the caller asks for null.
 */
package com.valsafen.android.internal.playerutils;

import com.valsafen.android.internal.playback2.TrackWrapper;
import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.source.TrackGroup;

import java.util.List;

public class TrackUtils {
    public static int[] groupToTracksArray(TrackGroup group) {
        // Fills the array with 0..length-1 in order, so a group of three gives {0, 1, 2} and an
        // empty group gives an empty array.
        int[] tracks = new int[group.length];
        for (int i = 0; i < group.length; i++) {
            tracks[i] = i;
        }
        return tracks;
    }

    public static int findFormatIndexOf(TrackGroup group, Format format) {
        for (int i = 0; i < group.length; i++) {
            // Calls equals on the given format, so a null format throws NullPointerException. The
            // first matching index wins.
            if (format.equals(group.getFormat(i))) {
                return i;
            }
        }
        throw new Error("TrackWrapper: unsupported format");
    }

    public static TrackWrapper findTrackWrapperWith(List<TrackWrapper> trackWrappers, int trackType) {
        return findTrackWrapperWith(trackWrappers, trackType, true);
    }

    /**
     * Returns the first wrapper, in list order, whose track type matches. The two-argument
     * overload passes failOnNotFound as true.
     */
    public static TrackWrapper findTrackWrapperWith(List<TrackWrapper> trackWrappers, int trackType, boolean failOnNotFound) {
        for (TrackWrapper wrapper : trackWrappers) {
            if (wrapper.getTrackType() == trackType) {
                return wrapper;
            }
        }
        if (failOnNotFound) {
            throw new Error("TrackWrappers: unsupported trackGroup");
        } else {
            return null;
        }
    }
}
