package com.valsafen.android.api.event.player;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public interface ResizeEvent extends PlayerEvent<ResizeEvent> {
    double getCurrentTime();

    int getWidth();

    int getHeight();
}
