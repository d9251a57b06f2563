package com.valsafen.android.api.fullscreen;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public interface FullScreenChangeListener {
    void onEnterFullScreen();

    void onExitFullScreen();
}
