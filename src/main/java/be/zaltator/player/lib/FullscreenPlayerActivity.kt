/*
 * Shows a PlayerView that fills its own activity, built from the VideoConfiguration passed in the
 * intent. Lifecycle callbacks are forwarded to a FullscreenSupport, which performs the popout
 * actions. Leaving the app enters popout, and pausing outside picture-in-picture leaves it. The
 * activity closes when playback ends.
 */
package be.zaltator.player.lib

import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import be.zaltator.player.lib.model.VideoConfiguration

import com.valsafen.android.api.event.player.PlayerEventTypes

import app.modules.player.ui.widget.EnterPopoutAction
import app.modules.player.ui.widget.FullscreenSupport
import app.modules.player.ui.widget.LeavePopoutAction

import common.shared.ui.view.ext.setVisible

internal class FullscreenPlayerActivity : AppCompatActivity() {

    private lateinit var fullscreenSupport: FullscreenSupport

    /**
     * The default back handling runs before FullscreenSupport is told.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        fullscreenSupport.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The intent must carry a VideoConfiguration under the "Configuration" key, or creation
        // throws.
        val previousConfig = intent?.getParcelableExtra<VideoConfiguration>("Configuration")
                ?: throw IllegalArgumentException("Required value was null.")

        // Clearing showUiOnlyInFullscreen keeps the view visible here, and clearing
        // allowFullscreen makes buildConfig add the hideFullscreen stylesheet.
        val config = previousConfig.copy(
            showUiOnlyInFullscreen = false,
            allowFullscreen = false
        )

        val playerView = PlayerView(this, config)
        // fullscreenSupport is lateinit, so every callback below relies on onCreate having reached
        // this line.
        fullscreenSupport = FullscreenSupport(this, playerView)

        addContentView(
            playerView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        // Ending playback closes this activity.
        playerView.player.addEventListener(PlayerEventTypes.ENDED) {
            finish()
        }

        // Reads startInPip from the unmodified configuration and enters popout right away when it
        // is set.
        if (previousConfig.startInPip) {
            fullscreenSupport.perform(EnterPopoutAction(fullscreenSupport))
        }
    }

    override fun onPause() {
        super.onPause()

        // Pausing outside picture-in-picture leaves popout mode, while onUserLeaveHint enters it
        // when the user navigates away.
        if (!isInPictureInPictureMode) {
            fullscreenSupport.perform(LeavePopoutAction(fullscreenSupport))
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        // The player view stays visible while picture-in-picture is active and afterwards.
        fullscreenSupport.playerView.setVisible(true)
    }

    override fun onStop() {
        super.onStop()

        fullscreenSupport.onStop()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        fullscreenSupport.perform(EnterPopoutAction(fullscreenSupport))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        fullscreenSupport.onWindowFocusChanged(hasFocus)
    }
}
