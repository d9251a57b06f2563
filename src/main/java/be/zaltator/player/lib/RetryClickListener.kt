/*
 * Hides the overlay on click and asks the player view to load its current configuration again.
 */
package be.zaltator.player.lib

import android.view.View

import app.modules.player.ui.widget.PlayerOverlayView

internal class RetryClickListener(
    private val overlay: PlayerOverlayView,
    private val playerView: PlayerView
) : View.OnClickListener {

    override fun onClick(view: View) {
        overlay.visibility = View.GONE

        playerView.loadSource(playerView.configuration)
    }
}
