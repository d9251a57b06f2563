/*
 * Holds a fixed choice of one format within a track group. The chosen index changes only when
 * setSelectedFormat is called, never through playback feedback. Equality is by identity.
 */
package com.valsafen.android.internal.exoplayer;

import com.valsafen.android.internal.exoplayer.util.ExoUtils;
import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.source.TrackGroup;
import com.valsafen.exoplayer2.trackselection.BaseTrackSelection;

public class TheoTrackSelection extends BaseTrackSelection {

    /**
     * The index this selection reports through getSelectedIndex.
     */
    private int selectedIndex;

    public TheoTrackSelection(TrackGroup group, int selectedIndex) {
        super(group, ExoUtils.groupToTracksArray(group));
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedFormat(Format format) {
        this.selectedIndex = ExoUtils.findFormatIndexOf(group, format);
    }

    @Override
    public int hashCode() {
        // Identity hashing matches identity equals, so two selections on the same group and index
        // never compare equal.
        return System.identityHashCode(this);
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int getSelectionReason(){
        return 0;
    }

    @Override
    public Object getSelectionData(){
        return null;
    }

    /**
     * Ignored, so the choice moves only through setSelectedFormat.
     */
    @Override
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs){
        // ignore
    }

}
