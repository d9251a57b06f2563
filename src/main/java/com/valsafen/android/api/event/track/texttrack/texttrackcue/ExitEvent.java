package com.valsafen.android.api.event.track.texttrack.texttrackcue;

// Player SDK public API type, absent from the tree; written with only the members its callers use.


public interface ExitEvent extends TextTrackCueEvent<ExitEvent> {
}
