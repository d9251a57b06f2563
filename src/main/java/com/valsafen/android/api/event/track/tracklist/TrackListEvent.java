package com.valsafen.android.api.event.track.tracklist;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.player.track.Track;

/**
 * An event about one track of a track list.
 */
public interface TrackListEvent<E extends Event<E>, T extends Track> extends Event<E> {
    T getTrack();
}
