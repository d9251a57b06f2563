package com.valsafen.android.core.player.track;

// Player SDK bridge interface towards the JavaScript core, absent from the tree; written with only the members its callers use.


public interface MediaPlayerContainer {
    void clear();

    int getHeight();

    int getWidth();
}
