/*
 * Lets a player with an optional loaded MediaItem resume playback from saved PlaybackProgress.
 */
package be.zaltator.player.core

import com.valsafen.android.internal.playback.MediaItem
import com.valsafen.android.internal.playback.PlaybackProgress

interface VrtResumable {
    val configuration: MediaItem?

    fun resumeWithProgress(progress: PlaybackProgress)
}
