package com.valsafen.android.api.player.track.texttrack.cue;

// Player SDK public API type, absent from the tree; written with only the members its callers use.


public interface TextTrackCueList extends Iterable<TextTrackCue> {
    int length();

    TextTrackCue getItem(int index);
}
