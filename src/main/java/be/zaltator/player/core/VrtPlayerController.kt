package be.zaltator.player.core

import com.valsafen.android.internal.playback.h
import com.valsafen.android.internal.playback.r

interface VrtPlayerController {
    val bandwidth: Int?

    val bitrate: Int

    /**
     * Nullable here; VrtVideoPlayerController overrides it as non-null.
     */
    val configuration: h?

    val duration: Double

    val isCast: Boolean

    val isLivestream: Boolean

    val isPaused: Boolean

    val isPlayingAd: Boolean

    var playbackSpeed: Double

    var volume: Float

    var isMuted: Boolean

    fun bufferedRange(): r?

    fun seekableRange(): r?

    fun currentTime(): Double

    fun setCurrentTime(newCurrentTime: Double)

    fun addEventHandler(handler: EventHandler)

    fun removeEventHandler(handler: EventHandler)

    fun destroy()

    /**
     * forceNoAutoPlay defaults to false, so callers that omit it leave autoplay up to the
     * implementation.
     */
    fun loadSource(config: h, forceNoAutoPlay: Boolean = false)

    fun pause()

    fun play()

    fun seekBy(time: Double)

    fun stop()

    fun togglePlayPause()
}
