package com.valsafen.android.api.event.track.texttrack.texttrackcue;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;

public interface TextTrackCueEvent<E extends TextTrackCueEvent<E>> extends Event<E> {
    TextTrackCue getCue();
}
