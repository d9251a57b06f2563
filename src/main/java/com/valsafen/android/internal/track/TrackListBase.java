/*
 * Ordered list of tracks that also dispatches track-list events and allows duplicate entries.
 * iterator() walks a snapshot copy, so adding or removing tracks during iteration does not throw.
 * removeTrack drops only the first equal entry, and getItem throws for indexes outside 0 to
 * length()-1.
 */
package com.valsafen.android.internal.track;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.Track;
import com.valsafen.android.internal.events3.HandlerEventDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TrackListBase<T extends Track>
        extends HandlerEventDispatcher<TrackListEvent>{

	private final List<T> trackList = new ArrayList<>();

	@CallSuper
	public void addTrack(T track) {
		trackList.add(track);
	}

	public void clear() {
		trackList.clear();
	}

	public T getItem(int index) {
		return trackList.get(index);
	}

	@NonNull
	public Iterator<T> iterator() {
		return new ArrayList<>(trackList).iterator();
	}

	public int length() {
		return trackList.size();
	}

	@CallSuper
	public void removeTrack(T track) {
		trackList.remove(track);
	}
}
