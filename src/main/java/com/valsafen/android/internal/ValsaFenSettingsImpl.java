/*
 * Holds the flag that couples fullscreen to device orientation, and each time the setter runs it
 * tells the orientation handler and the shared fullscreen context. Enabling notifies the handler
 * first and the context second, while disabling reverses that order. The notifications are sent
 * even when the new value equals the current one.
 */
package com.valsafen.android.internal;

import com.valsafen.android.api.ValsaFenSettings;
import com.valsafen.android.internal.fullscreen.FullScreenSharedContext;
import com.valsafen.android.internal.orientation.OrientationHandler;

public class ValsaFenSettingsImpl implements ValsaFenSettings {

    /**
     * Writing this public field directly changes what isFullScreenOrientationCoupled returns
     * without sending the notifications the setter makes.
     */
    public boolean fullScreenOrientationCoupled;

    private final OrientationHandler orientationHandler;

    public ValsaFenSettingsImpl(OrientationHandler orientationHandler) {
        this.orientationHandler = orientationHandler;
    }

    @Override
    public boolean isFullScreenOrientationCoupled() {
        return fullScreenOrientationCoupled;
    }

    @Override
    public void setFullScreenOrientationCoupled(final boolean fullScreenOrientationCoupled) {
        this.fullScreenOrientationCoupled = fullScreenOrientationCoupled;

        if (this.fullScreenOrientationCoupled) {
            orientationHandler.onEnableFullScreenCoupling();
            FullScreenSharedContext.fullScreenSharedContext().onCoupleOrientation();
        } else {
            // The handler is given to the shared context while decoupling, before the handler's
            // own coupling is turned off.
            FullScreenSharedContext.fullScreenSharedContext().onDecoupleOrientation(orientationHandler);
            orientationHandler.onDisableFullScreenCoupling();
        }
    }
}
