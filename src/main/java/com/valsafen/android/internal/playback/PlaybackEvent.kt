/*
 * Models playback lifecycle events as a sealed hierarchy, so a when over PlaybackEvent can cover
 * every case; most variants are data classes carrying timing, live and ad flags, while Reset and
 * Idle are payload-free singletons.
 */
package com.valsafen.android.internal.playback

import be.zaltator.mobile.lib.data.MediaInfo

sealed class PlaybackEvent {

    internal object Reset: PlaybackEvent()

    internal data class Loaded(
        val mediaInfo: MediaInfo,
        val willAutoPlay: Boolean
    ): PlaybackEvent()

    internal object Idle: PlaybackEvent()

    internal data class Play (
        val duration: Double?,
        val isLive: Boolean,
        val isPlayingAd: Boolean
        ): PlaybackEvent()

    internal data class Pause (
        val currentTime: Double,
        val duration: Double?,
        val isPlayingAd: Boolean
    ): PlaybackEvent()

    internal data class Ended (
        val willAutoPlayNextTrack: Boolean
    ): PlaybackEvent()

    internal data class Closed (
        val currentTime:Double,
        val duration: Double?,
        val isLive: Boolean
    ): PlaybackEvent()

    /**
     * Stop requires a non-null duration, whereas Pause and Closed accept null.
     */
    internal data class Stop(
        val currentTime: Double,
        val duration: Double,
        val isLive: Boolean
    ): PlaybackEvent()

    internal data class Buffering(val configuration: MediaItem?): PlaybackEvent()
}
