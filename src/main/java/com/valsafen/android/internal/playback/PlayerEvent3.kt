/*
 * Defines the closed set of player events, each a data class that carries the MediaItem it
 * concerns plus event-specific fields. Because the base is sealed, a Kotlin `when` over these
 * subtypes can be exhaustive, and adding a subtype makes such `when` expressions without an else
 * branch fail to compile.
 */
package com.valsafen.android.internal.playback

import be.zaltator.mobile.lib.data.MediaServiceException
import be.zaltator.mobile.lib.data.MetaPlaylistItem
import be.zaltator.player.core.MetaData
import be.zaltator.player.core.RetryPlaybackController

sealed class PlayerEvent3 {
    /**
     * Every subtype overrides this, so a handler can read the media item without knowing which
     * event it has.
     */
    abstract val configuration: MediaItem

    /**
     * As data classes, two events with equal fields compare equal and hash alike, which matters if
     * events are de-duplicated or used as keys.
     */
    data class StateUpdated(val state: PlaybackEvent, override val configuration: MediaItem) : PlayerEvent3()
    data class MetaDataUpdated(val metaData: MetaData, override val configuration: MediaItem) : PlayerEvent3()
    /**
     * Duration is nullable, so a time update can be sent before a duration is known; playlist
     * defaults to empty when not supplied.
     */
    data class TimeUpdate(val currentTime: Double, val duration: Double?, override val configuration: MediaItem, val playlist: List<MetaPlaylistItem> = emptyList()) : PlayerEvent3(
    )
    data class PlaylistUpdate(val tracksCount: Int, val currentIndex: Int, val isNextButtonEnabled: Boolean, val isPreviousButtonEnabled: Boolean, override val configuration: MediaItem) : PlayerEvent3()
    /**
     * Exception defaults to null, so an error may carry only its message string.
     */
    data class Error(val error: String, override val configuration: MediaItem, val exception: java.lang.Exception? = null) : PlayerEvent3()
    data class MediaError(val exception: MediaServiceException, override val configuration: MediaItem, val retryPlaybackController: RetryPlaybackController) : PlayerEvent3()
    data class Action(val action: PlayerEvent2, override val configuration: MediaItem) : PlayerEvent3()
    data class Analytics(val event: SeekEvent, override val configuration: MediaItem) : PlayerEvent3()
    /**
     * The per-ad events carry AdInfo, while the ad-break and ad-loaded events below carry only the
     * media item.
     */
    data class AdStart(override val configuration: MediaItem, val adInfo: AdInfo) : PlayerEvent3()
    data class AdSkip(override val configuration: MediaItem, val adInfo: AdInfo) : PlayerEvent3()
    data class AdEnd(override val configuration: MediaItem, val adInfo: AdInfo) : PlayerEvent3()
    data class AdBreakStart(override val configuration: MediaItem) : PlayerEvent3()
    /**
     * Like TimeUpdate, playlist is empty unless a caller passes one.
     */
    data class AdBreakEnd(override val configuration: MediaItem, val playlist: List<MetaPlaylistItem> = emptyList()) : PlayerEvent3()
    data class AdLoaded(override val configuration: MediaItem) : PlayerEvent3()
    data class VolumeChanged(val isMuted: Boolean, val volume: Float, override val configuration: MediaItem) : PlayerEvent3()
    data class DurationChanged(val duration: Double, override val configuration: MediaItem) : PlayerEvent3()
    data class SourceChanged(override val configuration: MediaItem) : PlayerEvent3()
    data class PresentationModeChanged(override val configuration: MediaItem, val presentationMode: PresentationMode2) : PlayerEvent3()
    data class WillEnterPiP(override val configuration: MediaItem) : PlayerEvent3()
    data class WillExitPiP(override val configuration: MediaItem) : PlayerEvent3()
    data class TextTrackVisibilityChanged(val visible: Boolean, override val configuration: MediaItem) : PlayerEvent3()
    data class QualityChange(override val configuration: MediaItem, val description: String) : PlayerEvent3()
}
