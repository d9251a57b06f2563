package com.valsafen.android.internal.orientation;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

/**
 * Couples a player's fullscreen state to the device orientation.
 */
public interface OrientationHandler {
    void onDestroy();

    void onSwitchToLandscape();

    void onSwitchToPortrait();

    int getCoupledFullScreenOrientation();

    int getNonCoupledScreenFullScreenOrientation();

    boolean isFullScreenOrientationCoupled();

    void onDisableFullScreenCoupling();

    void onEnableFullScreenCoupling();
}
