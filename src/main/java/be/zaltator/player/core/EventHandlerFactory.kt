/*
 * Builds an event handler bound to an Android context and a player controller.
 */
package be.zaltator.player.core

import android.content.Context

interface EventHandlerFactory {
    fun create(
        context: Context,
        player: VrtPlayerController,
    ): EventHandler
}
