/*
 * Maps orientation changes onto full-screen requests while coupling is enabled: a switch to
 * landscape requests full screen and a switch to portrait exits it. The coupled flag starts false,
 * is set and cleared by the enable and disable coupling callbacks, and gates both switch methods.
 * onDestroy clears the flag and drops the manager.
 */
package com.valsafen.android.internal.fullscreenorientation;

import androidx.annotation.CallSuper;

import com.valsafen.android.api.fullscreen.FullScreenManager;
import com.valsafen.android.internal.orientation.OrientationHandler;

public class FullScreenOrientationHandler implements OrientationHandler {

    /**
     * Starts false, so orientation switches do nothing until onEnableFullScreenCoupling runs.
     */
    private boolean coupled;

    private FullScreenManager fullScreenManager;

    public FullScreenOrientationHandler(FullScreenManager fullScreenManager) {
        this.fullScreenManager = fullScreenManager;
    }

    @Override
    public void onDestroy() {
        coupled = false;
        // Clearing coupled before dropping the manager makes later switch callbacks skip the call
        // instead of dereferencing a null manager.
        this.fullScreenManager = null;
    }

    @Override
    public void onSwitchToLandscape() {
        if (coupled) {
            fullScreenManager.requestFullScreen();
        }
    }

    @Override
    public void onSwitchToPortrait() {
        if (coupled) {
            fullScreenManager.exitFullScreen();
        }
    }

    @Override
    public int getCoupledFullScreenOrientation() {
        return 11;
    }

    @Override
    public int getNonCoupledScreenFullScreenOrientation() {
        return 12;
    }

    @Override
    public boolean isFullScreenOrientationCoupled() {
        return coupled;
    }

    /**
     * Subclasses that override this must call super, or the coupled flag would stay set and
     * switches would keep driving full screen.
     */
    @Override
    @CallSuper
    public void onDisableFullScreenCoupling() {
        this.coupled = false;
    }

    @Override
    @CallSuper
    public void onEnableFullScreenCoupling() {
        this.coupled = true;
    }
}
