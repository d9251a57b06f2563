package com.valsafen.android.api.player.track.mediatrack;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.player.track.TrackList;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;

public interface MediaTrackList<Q extends Quality> extends TrackList<MediaTrack<Q>> {
}
