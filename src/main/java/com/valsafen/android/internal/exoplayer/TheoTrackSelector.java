/*
 * Picks tracks from wrappers registered through addTrack rather than from the renderers' reported
 * groups. Each audio or video renderer is matched to a wrapper of its type and gets a
 * TheoTrackSelection at that wrapper's active format index; other renderers get null.
 * doHardQualitySwitch calls invalidate so the player runs selection again.
 */
package com.valsafen.android.internal.exoplayer;

import com.valsafen.android.internal.exoplayer.util.ExoUtils;
import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.ExoPlaybackException;
import com.valsafen.exoplayer2.RendererCapabilities;
import com.valsafen.exoplayer2.source.TrackGroupArray;
import com.valsafen.exoplayer2.trackselection.MappingTrackSelector;
import com.valsafen.exoplayer2.trackselection.TrackSelection;

import java.util.ArrayList;
import java.util.List;

public class TheoTrackSelector extends MappingTrackSelector {

    private List<TrackWrapper> trackWrappers;

    public TheoTrackSelector() {
        this.trackWrappers = new ArrayList<>(2);
    }

    public void addTrack(TrackWrapper track) {
        this.trackWrappers.add(track);
    }

    public void doHardQualitySwitch() {
        // Running selection again leads TheoMediaPeriod.selectTracks to release every stream and
        // build new ones.
        invalidate();
    }

    public void removeTrack(TrackWrapper track) {
        this.trackWrappers.remove(track);
    }

    @Override
    public TrackSelection[] selectTracks(RendererCapabilities[] rendererCapabilities, TrackGroupArray[] rendererTrackGroupArrays, int[][][] trackFormatSupport) throws ExoPlaybackException {
        TrackSelection[] trackSelections = new TrackSelection[rendererCapabilities.length];
        for (int iRenderer = 0; iRenderer < rendererCapabilities.length; ++iRenderer) {
            RendererCapabilities capabilities = rendererCapabilities[iRenderer];
            int trackType = capabilities.getTrackType();
            if (trackType == C.TRACK_TYPE_AUDIO || trackType == C.TRACK_TYPE_VIDEO) {
                TrackWrapper track = ExoUtils.findTrackWrapperWith(trackWrappers, trackType, false);
                if (track != null) {
                    // getActiveFormatIndex asserts that switchQuality has set an index, so a
                    // matching wrapper must have an active format before selection runs.
                    TrackSelection selection = new TheoTrackSelection(track.getTrackGroup(), track.getActiveFormatIndex());
                    trackSelections[iRenderer] = selection;
                }
            }
        }
        return trackSelections;
    }

}
