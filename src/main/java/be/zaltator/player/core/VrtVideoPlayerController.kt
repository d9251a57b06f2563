/*
 * Adds video concerns to the player contract: text tracks, fullscreen and picture-in-picture
 * modes, quality selection, codec and live start updates.
 */
package be.zaltator.player.core

import com.valsafen.android.internal.playback.MediaItem

interface VrtVideoPlayerController : VrtPlayerController, PlayerWithTextTracks {

    /**
     * Overrides the nullable base property as non-null.
     */
    override val configuration: MediaItem

    val isFullscreen: Boolean

    val isInline: Boolean

    val isInPip: Boolean

    val codec: String?

    fun enterPiP()

    fun exitPip()

    fun goFullscreen()

    fun exitFullscreen()

    fun setVideoQuality(quality: VideoQuality)

    fun setFullscreenOrientationCoupling(coupling: Boolean)

    fun updateLiveStartTimestamp(time: String, callback: () -> Unit)
}
