package com.valsafen.android.api.event.track.texttrack;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;

public interface ChangeEvent extends TrackEvent<ChangeEvent> {
    TextTrack getTrack();
}
