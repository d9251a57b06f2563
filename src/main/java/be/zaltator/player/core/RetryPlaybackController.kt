/*
 * Contract for restarting playback of a given media item.
 */
package be.zaltator.player.core

import com.valsafen.android.internal.playback.MediaItem

interface RetryPlaybackController {
    fun retry(configuration: MediaItem)
}
