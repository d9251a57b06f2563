package com.valsafen.android.api.player.track.texttrack;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.player.track.TrackList;

public interface TextTrackList extends TrackList<TextTrack> {
}
