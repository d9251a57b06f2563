/*
 * Hosts a full-screen player screen. On creation it wraps the activity's player view in a
 * FullscreenSupport and installs a PopoutOrientationHandler that decides the requested screen
 * orientation. Each later lifecycle callback first calls the base class and then forwards the
 * event to that FullscreenSupport, either directly or wrapped in an action object. The
 * fullscreenSupport field is set only in onCreate, so it must be ready before any other callback
 * runs.
 */
package be.zaltator.player.lib

import android.content.res.Configuration
import android.os.Bundle

import app.common.ui.view.ext.setVisible

import com.valsafen.android.api.fullscreen.FullScreenActivity

import media.player.core.lib.PopoutOrientationHandler
import media.player.core.lib.fullscreen.FullscreenSupport
import media.player.core.lib.fullscreen.PauseAction
import media.player.core.lib.fullscreen.UserLeaveHintAction

class PopoutPlayerActivity : FullScreenActivity() {
    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var fullscreenSupport : FullscreenSupport

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws a NullPointerException if the base activity has no player view yet, so
        // setup stops here.
        val valsaFen = getValsaFenView()!!
        fullscreenSupport = FullscreenSupport(this, valsaFen)

        val orientationHandler = PopoutOrientationHandler(getValsaFenView()!!.fullScreenManager)
        getValsaFenViewHolder().setOrientationHandler(orientationHandler)
        // A coupled full-screen orientation takes precedence; otherwise the handler's own
        // orientation value is requested.
        requestedOrientation =
                if (orientationHandler.isFullScreenOrientationCoupled())
                    orientationHandler.getCoupledFullScreenOrientation()
                else
                    orientationHandler.orientation
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        fullscreenSupport.runAction(UserLeaveHintAction(fullscreenSupport))
    }

    override fun onPause() {
        super.onPause()
        fullscreenSupport.runAction(PauseAction(fullscreenSupport))
    }

    override fun onStop() {
        super.onStop()
        fullscreenSupport.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        fullscreenSupport.onWindowFocusChanged(hasFocus)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        fullscreenSupport.onBackPressed()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // the overlay is only shown outside picture-in-picture mode
        fullscreenSupport.overlay.setVisible(!isInPictureInPictureMode)
    }
}
