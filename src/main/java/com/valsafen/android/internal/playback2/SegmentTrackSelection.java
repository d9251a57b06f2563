/*
 * The chosen index never changes on its own: it starts at the given default and moves only when
 * the chunk source calls setSelectedFormat with a segment's format. Adaptive updates are ignored,
 * and equality is by identity because the index is mutable.
 */
package com.valsafen.android.internal.playback2;

import com.valsafen.android.internal.playerutils.TrackUtils;
import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.source.TrackGroup;
import com.valsafen.exoplayer2.trackselection.BaseTrackSelection;

public class SegmentTrackSelection extends BaseTrackSelection {
    private int selectedIndex;

    public SegmentTrackSelection(TrackGroup group, int defaultFormatIndex) {
        // The group's tracks come from TrackUtils.groupToTracksArray; the default index is stored
        // as given, with no bounds check here.
        super(group, TrackUtils.groupToTracksArray(group));
        selectedIndex = defaultFormatIndex;
    }

    @Override
    public int getSelectedIndex()
    {
        return this.selectedIndex;
    }

    @Override
    public Object getSelectionData()
    {
        return null;
    }

    @Override
    public int getSelectionReason()
    {
        return C.SELECTION_REASON_UNKNOWN;
    }

    @Override
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs) {
        /* The selected track is only changed through setSelectedFormat. */
    }

    @Override
    public boolean equals(Object other) {
        /*
         * Compared by identity, as selectedIndex changes after the selection is made.
         * */
        return this == other;
    }

    @Override
    public int hashCode() {
        /*
         * See above
         */
        return System.identityHashCode(this);
    }

    public void setSelectedFormat(Format format) {
        // Re-resolved from the group on every chunk request, so the reported index follows the
        // format of the segment being loaded.
        selectedIndex = TrackUtils.findFormatIndexOf(group, format);
    }
}
