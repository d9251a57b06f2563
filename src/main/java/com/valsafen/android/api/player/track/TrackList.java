package com.valsafen.android.api.player.track;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;

/**
 * A list of tracks; events about the list go to its listeners.
 */
public interface TrackList<T extends Track> extends Iterable<T>, EventDispatcher<TrackListEvent> {
    int length();

    T getItem(int index);
}
