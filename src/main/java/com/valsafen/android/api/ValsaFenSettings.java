package com.valsafen.android.api;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public interface ValsaFenSettings {
    boolean allowBackgroundPlayback();

    void setAllowBackgroundPlayback(boolean allowBackgroundPlayback);

    int getFullscreenOrientation();

    void setFullscreenOrientation(int orientation);

    boolean isFullScreenOrientationCoupled();

    void setFullScreenOrientationCoupled(boolean fullScreenOrientationCoupled);
}
