/*
 * Contract for controlling a media player: a MediaItem is loaded with loadSource, playback is
 * driven by play, pause, seek and speed or volume setters, and state is read through properties
 * and range queries or observed through added EventHandlers.
 */
package be.zaltator.player.core

import com.valsafen.android.internal.playback.MediaItem
import com.valsafen.android.internal.playback.PlayerRange

interface VrtPlayerController {
    val bandwidth: Int?

    val bitrate: Int

    val configuration: MediaItem?

    val duration: Double

    val isCast: Boolean

    val isLivestream: Boolean

    val isPaused: Boolean

    val isPlayingAd: Boolean

    val playbackSpeed: Double

    val volume: Float

    val isMuted: Boolean

    fun setPlaybackSpeed(speed: Double)

    fun setVolume(volume: Float)

    fun setMuted(isMuted: Boolean)

    fun bufferedRange(): PlayerRange?

    fun seekableRange(): PlayerRange?

    fun currentTime(): Double

    fun setCurrentTime(newCurrentTime: Double)

    fun addEventHandler(handler: EventHandler)

    fun removeEventHandler(handler: EventHandler)

    fun destroy()

    /**
     * forceNoAutoPlay defaults to false when omitted.
     */
    fun loadSource(config: MediaItem, forceNoAutoPlay: Boolean = false)

    fun pause()

    fun play()

    fun seekBy(time: Double)

    fun stop()

    fun togglePlayPause()
}
