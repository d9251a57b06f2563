/*
 * Receives each player event together with the media item it belongs to.
 */
package be.zaltator.player.core

import com.valsafen.android.internal.playback.MediaItem
import com.valsafen.android.internal.playback.PlayerEvent3

interface EventHandler {
    fun handle(event: PlayerEvent3, configuration: MediaItem)
    /**
     * Does nothing by default, so implementations override it only when they hold state to
     * release.
     */
    fun dispose() {}
}
