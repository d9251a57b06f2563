/*
 * Turns picture-in-picture button presses into playback commands. The companion builds
 * RemoteActions whose PendingIntents broadcast an action string back to this receiver. onReceive
 * matches that string and plays or pauses the player of the shared mediaController, so nothing
 * happens while it is null.
 */
package be.zaltator.player.lib.ui

import android.app.PendingIntent
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import androidx.annotation.RequiresApi
import player.core.lib.ui.pip.PipController

class PipActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null && intent.action != null) {
            // Any action other than the play and pause strings falls through and is ignored.
            when (intent.action) {
                "be.zaltator.player.lib.PIP_PLAY" ->
                    mediaController?.run { playerView.player.play() }
                "be.zaltator.player.lib.PIP_PAUSE" ->
                    mediaController?.run { playerView.player.pause() }
            }
        }
    }

    companion object {
        @JvmField
        var mediaController: PipController? = null

        // Builds a picture-in-picture action that broadcasts the given action back to this receiver
        @JvmStatic
        @RequiresApi(26)
        fun createPipAction(
            context: Context,
            iconResId: Int,
            title: String,
            desc: String,
            requestCode: Int,
            action: String
        ): RemoteAction {
            val intent = Intent(context, PipActionReceiver::class.java).setAction(action)
            // FLAG_CANCEL_CURRENT replaces any existing matching PendingIntent, and FLAG_IMMUTABLE
            // stops holders from filling in the intent.
            val pendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

            return RemoteAction(
                Icon.createWithResource(context, iconResId),
                title,
                desc,
                pendingIntent
            )
        }
    }
}
