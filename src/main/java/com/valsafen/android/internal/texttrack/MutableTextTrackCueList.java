/*
 * A growable cue list backed by an ArrayList, giving read access through TextTrackCueList plus
 * add, remove and clear.
 */
package com.valsafen.android.internal.texttrack;

import androidx.annotation.NonNull;

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MutableTextTrackCueList implements TextTrackCueList {

    private final List<TextTrackCue> textTrackCueList;

    public MutableTextTrackCueList() {
        textTrackCueList = new ArrayList<>();
    }

    @Override
    public TextTrackCue getItem(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to length minus 1.
        return textTrackCueList.get(index);
    }

    public void add(TextTrackCue cue) {
        textTrackCueList.add(cue);
    }

    public void clear() {
        textTrackCueList.clear();
    }

    @NonNull
    @Override
    public Iterator<TextTrackCue> iterator() {
        // Iterates over a snapshot, so the list can change during iteration without a
        // ConcurrentModificationException.
        return new ArrayList<>(textTrackCueList).iterator();
    }

    @Override
    public int length() {
        return textTrackCueList.size();
    }

    public void remove(TextTrackCue cue) {
        // Removes only the first equal cue; a cue that is not present is ignored.
        textTrackCueList.remove(cue);
    }
}
