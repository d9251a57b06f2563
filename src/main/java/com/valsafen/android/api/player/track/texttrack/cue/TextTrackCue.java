package com.valsafen.android.api.player.track.texttrack.cue;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import org.json.JSONObject;

public interface TextTrackCue {
    JSONObject getContent();

    double getEndTime();

    String getId();

    double getStartTime();

    long getUid();
}
