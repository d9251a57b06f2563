/*
 * Selects, for each video and audio renderer, the active format of a registered TrackWrapper of
 * the matching type; renderers of any other type get a null entry. Wrappers add and remove
 * themselves, and invalidateTracks lets a wrapper make the player run selection again after a
 * quality change following a reset.
 */
package com.valsafen.android.internal.playback2;

import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.ExoPlaybackException;
import com.valsafen.exoplayer2.RendererCapabilities;
import com.valsafen.exoplayer2.source.TrackGroupArray;
import com.valsafen.exoplayer2.trackselection.MappingTrackSelector;
import com.valsafen.exoplayer2.trackselection.TrackSelection;

import com.valsafen.android.internal.playerutils.TrackUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Track selector that selects the active format of the registered {@link TrackWrapper}s.
 */
public class WrapperTrackSelector extends MappingTrackSelector
{
  /**
   * Registered wrappers in insertion order, sized initially for two entries.
   */
  private List<TrackWrapper> trackWrappers;

  public WrapperTrackSelector()
  {
    trackWrappers = new ArrayList<>(2);
  }

  /**
   * Exposes the base selector's protected invalidate so TrackWrapper can request a new selection
   * pass.
   */
  public void invalidateTracks() {
    invalidate();
  }

  public void addTrackWrapper(TrackWrapper trackWrapper) {
    trackWrappers.add(trackWrapper);
  }

  @Override
  public TrackSelection[] selectTracks(RendererCapabilities[] rendererCapabilities,
                                       TrackGroupArray[] rendererTrackGroups,
                                       int[][][] rendererFormatSupports) throws ExoPlaybackException {
    int rendererCount = rendererCapabilities.length;
    TrackSelection[] rendererTrackSelections = new TrackSelection[rendererCount];
    for (int i = 0; i < rendererCount; i++) {
      TrackWrapper trackWrapper = null;
      // When no wrapper of the type is registered the slot stays null and that renderer gets no
      // selection. Otherwise the selection is built from the wrapper's track group and its current
      // active format index.
      switch (rendererCapabilities[i].getTrackType()) {
        case C.TRACK_TYPE_VIDEO:
          trackWrapper = TrackUtils.findTrackWrapperWith(trackWrappers, C.TRACK_TYPE_VIDEO, false);
          if (trackWrapper != null) {
            rendererTrackSelections[i] = new SegmentTrackSelection(trackWrapper.getTrackGroup(), trackWrapper.getActiveFormatIndex());
          }
          break;
        case C.TRACK_TYPE_AUDIO:
          trackWrapper = TrackUtils.findTrackWrapperWith(trackWrappers, C.TRACK_TYPE_AUDIO, false);
          if (trackWrapper != null) {
            rendererTrackSelections[i] = new SegmentTrackSelection(trackWrapper.getTrackGroup(), trackWrapper.getActiveFormatIndex());
          }
          break;
        default:
          break;
      }
    }
    return rendererTrackSelections;
  }

  public void removeTrackWrapper(TrackWrapper trackWrapper) {
    trackWrappers.remove(trackWrapper);
  }
}
