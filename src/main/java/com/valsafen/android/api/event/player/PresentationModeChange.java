package com.valsafen.android.api.event.player;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.player.PresentationMode;

public interface PresentationModeChange extends PlayerEvent<PresentationModeChange> {
    PresentationMode getPresentationMode();
}
