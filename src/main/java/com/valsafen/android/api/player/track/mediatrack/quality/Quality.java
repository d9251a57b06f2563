package com.valsafen.android.api.player.track.mediatrack.quality;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.track.mediatrack.quality.QualityEvent;

public interface Quality extends EventDispatcher<QualityEvent> {
    long getBandwidth();

    String getCodecs();

    String getId();

    String getName();

    int getUid();
}
