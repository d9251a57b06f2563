package com.valsafen.android.api.player.track.texttrack;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.Track;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList;

public interface TextTrack extends Track, EventDispatcher<TrackEvent> {
    TextTrackMode getMode();

    void setMode(TextTrackMode mode);

    TextTrackCueList getActiveCues();

    TextTrackCueList getCues();

    String getInBandMetadataTrackDispatchType();

    TextTrackReadyState getReadyState();

    String getSource();

    boolean isForced();

    TextTrackType getType();
}
