/*
 * Controls playback on a remote cast receiver through the instance returned by
 * VrtCastManager.Companion.getInstance(). Almost every property and command reads from or forwards
 * to that manager's RemoteMediaClient or MediaStatus, and falls back to a neutral default when
 * either is missing. Times are converted between the client's milliseconds and this interface's
 * seconds. loadSource builds a VideoCastMessage from a MediaItem, attaches it as JSON custom data
 * to both the load options and the MediaInfo, loads it, and then stores the item as the
 * configuration. A seek asked for before the client is playing or paused is parked in pendingTime
 * and applied later by the pendingSeek handler, which destroy unregisters.
 */
package com.valsafen.android.internal.cast2

import android.net.Uri

import be.zaltator.mobile.lib.model.MediaType
import be.zaltator.player.casting.VrtCastEventHandler
import be.zaltator.player.casting.VrtCastManager
import be.zaltator.player.core.ChromecastMediaType
import be.zaltator.player.core.ChromecastSkin
import be.zaltator.player.core.EventHandler
import be.zaltator.player.core.PlayerWithTextTracks
import be.zaltator.player.core.VrtPlayerController

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.common.images.WebImage
import com.google.gson.Gson
import com.valsafen.android.internal.cast.CastEvent
import com.valsafen.android.internal.cast.CastState
import com.valsafen.android.internal.cast.VideoCastMessage
import com.valsafen.android.internal.playback.MediaItem
import com.valsafen.android.internal.playback.PlayerRange

import org.json.JSONObject

/**
 * mediaItem starts as the constructor argument and is replaced by setConfiguration at the end of
 * each loadSource call that is not skipped early.
 */
open class CastPlayerController(
    private var mediaItem: MediaItem
) : VrtPlayerController,
    PlayerWithTextTracks {

    /**
     * Holds the requested time in seconds while setCurrentTime waits for a playing or paused
     * client; pendingSeek resets it to null before applying it.
     */
    private var pendingTime: Double? = null
    private var sourceUrl: String? = null

    /**
     * Listens only while a seek waits in pendingTime; the first playing or paused state applies it.
     */
    private val pendingSeek = object : VrtCastEventHandler {
        override fun handle(event: CastEvent) {
            val state = (event as? CastEvent.RemoteMediaClientStateUpdated)?.state
            if (state == CastState.Playing || state == CastState.Paused) {
                // Unregisters itself on the first matching state, so later state updates don't
                // reach this handler until setCurrentTime registers it again.
                getCastManager().removeEventHandler(this)
                // Clears pendingTime before calling setCurrentTime, so if that call parks the time
                // again it is stored anew rather than wiped afterwards.
                pendingTime?.let { pendingTime = null; setCurrentTime(it) }
            }
        }
    }

    init {
        // Sends the skin of the initial item only, once at construction; a configuration set later
        // through setConfiguration does not resend it.
        mediaItem.chromecastConfig?.skin?.let { getCastManager().sendSkinMessage(it) }
    }

    /**
     * Fetches the manager on every call instead of caching it in a field.
     */
    fun getCastManager(): VrtCastManager {
        return VrtCastManager.Companion.getInstance()
    }

    override fun addEventHandler(handler: EventHandler) {
    }

    override fun bufferedRange(): PlayerRange? {
        return seekableRange()
    }

    /**
     * approximateStreamPosition is in milliseconds, so 90500 becomes 90.5 seconds; with no client
     * the result is 0.0.
     */
    override fun currentTime(): Double {
        return (getCastManager().getRemoteMediaClient()?.approximateStreamPosition?.toDouble()
            ?: 0.0) / 1000.0
    }

    override val bandwidth: Int? get() {
        return null
    }

    override val bitrate: Int get() {
        return 0
    }

    override val configuration: MediaItem get() {
        return mediaItem
    }

    override val duration: Double get() {
        // streamDuration is in milliseconds and is divided by 1000 to give seconds; with no client
        // the duration is 0.0.
        return (getCastManager().getRemoteMediaClient()?.streamDuration?.toDouble() ?: 0.0) / 1000.0
    }

    override val playbackSpeed: Double get() {
        // Falls back to normal speed 1.0 when there is no media status.
        return getCastManager().getMediaStatus()?.playbackRate ?: 1.0
    }

    /**
     * Keeps only the text tracks of the loaded media; the result is empty when there is no media
     * info or no track list.
     */
    fun getTextTracks(): List<MediaTrack> {
        return getCastManager().getMediaInfo()?.mediaTracks?.filter { it.type == MediaTrack.TYPE_TEXT }
            ?: emptyList()
    }

    override val volume: Float get() {
        // Without a media status, full volume 1.0f is reported.
        return getCastManager().getMediaStatus()?.streamVolume?.toFloat() ?: 1.0f
    }

    /**
     * Intersects the active track ids with the text track ids, so active audio or video tracks
     * don't count: text [3, 4] and active [1, 4] give one match and true. With no status the
     * result is false.
     */
    override fun hasActiveTextTracks(): Boolean {
        val allTextTracks = getTextTracks().map { it.id }
        val currentlyActiveTextTracks = getCastManager().getMediaStatus()?.activeTrackIds
            ?.filter { allTextTracks.contains(it) }
        return (currentlyActiveTextTracks?.size ?: 0) > 0
    }

    override fun hasTextTracks(): Boolean {
        return getTextTracks().isNotEmpty()
    }

    override val isCast: Boolean get() {
        return true
    }

    override val isLivestream: Boolean get() {
        return getCastManager().getRemoteMediaClient()?.isLiveStream ?: false
    }

    override val isMuted: Boolean get() {
        return getCastManager().getMediaStatus()?.isMute ?: false
    }

    override val isPaused: Boolean get() {
        return getCastManager().getRemoteMediaClient()?.isPaused ?: false
    }

    override val isPlayingAd: Boolean get() {
        return getCastManager().getRemoteMediaClient()?.isPlayingAd ?: false
    }

    override fun loadSource(config: MediaItem, forceNoAutoPlay: Boolean) {
        // Returns early when the receiver's current item already has this URI, so a repeated call
        // doesn't restart playback, and the configuration is then left unchanged; a null mediaUri
        // throws here.
        if (getCastManager().getRemoteMediaClient()?.currentItem?.media?.contentId == config.mediaUri!!.uri) {
            return
        }

        // Strips slashes from both ends of the media services URL.
        val aggregatorUrl = config.environment.mediaServices.trim('/')

        // Falls back to the VRTMAX skin name when the config has no skin.
        val product = config.chromecastConfig?.skin?.skinName ?: ChromecastSkin.VRTMAX.skinName
        val videoIdentityToken = config.videoIdentityToken
        val drmWorkflowId = config.ad?.url
        // The ad URL, which may be null, becomes the single entry of a list, under the key
        // "sources".
        val chromecastAdsWrapper = listOf(mapOf("sources" to drmWorkflowId))

        val deviceName = getCastManager().getDeviceName() ?: "Chromecast"

        val productSpecificId = config.chromecastConfig?.productSpecificId
        val mediaType =
            if (config.mediaType == MediaType.Video) ChromecastMediaType.VIDEO else ChromecastMediaType.AUDIO
        val senderInfo = config.chromecastConfig?.senderInfo
        val mediaSessionIds = config.mediaSessionIds.originalMediaSessionId
        val castInfoOptions = VideoCastMessage(
            aggregatorUrl = aggregatorUrl,
            clientCode = product,
            videoToken = videoIdentityToken,
            advertisements = chromecastAdsWrapper,
            autoplay = config.isAutoplay,
            deviceName = deviceName,
            productSpecificId = productSpecificId,
            mediaType = mediaType,
            senderInfo = senderInfo,
            ebaOriginalMediaSessionId = mediaSessionIds,
            idToken = null,
            ebaDebuggerCode = null
        )

        // The message is serialized by Gson and parsed into a JSONObject; the same payload is
        // attached to the MediaInfo too. forceNoAutoPlay overrides config.isAutoplay to false, and
        // otherwise autoplay follows the config.
        val loadOptions = MediaLoadOptions.Builder()
            .setCustomData(JSONObject(Gson().toJson(castInfoOptions)))
            .setAutoplay(if (forceNoAutoPlay) false else config.isAutoplay)
            .apply {
                // The play position is set only when a start time exists; it is passed truncated
                // to Long without the times-1000 scaling that the seek methods apply.
                config.chromecastConfig?.startTime?.let { this.setPlayPosition(it.toLong()) }
            }
            .build()

        val movieMetadata =
            MediaMetadata(if (config.mediaType == MediaType.Audio) MediaMetadata.MEDIA_TYPE_MUSIC_TRACK else MediaMetadata.MEDIA_TYPE_MOVIE).apply {

                // Uses a fixed fallback title when the metadata or its title is missing.
                putString(
                    MediaMetadata.KEY_TITLE,
                    config.metaData?.title ?: "Unknown title"
                )
                // Adds an image only when the metadata has one.
                config.metaData?.image?.let {
                    addImage(
                        WebImage(
                            Uri.parse(it)
                        )
                    )
                }
            }

        // The same URI serves as content id and entity, and the stream type is always BUFFERED,
        // whatever isLivestream later reports.
        val mediaInfo = MediaInfo.Builder(config.mediaUri.uri!!)
            .setEntity(config.mediaUri.uri!!)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setMetadata(movieMetadata)
            .setCustomData(JSONObject(Gson().toJson(castInfoOptions)))
            .build()

        // Without a remote client the load is skipped, yet setConfiguration below still runs.
        getCastManager().getRemoteMediaClient()?.load(mediaInfo, loadOptions)

        setConfiguration(config)
    }

    override fun pause() {
        getCastManager().getRemoteMediaClient()?.pause()
    }

    override fun play() {
        getCastManager().getRemoteMediaClient()?.play()
    }

    override fun removeEventHandler(handler: EventHandler) {
    }

    /**
     * Adds the offset in seconds, scaled to ms, to the status's streamPosition (0 if missing): a
     * position of 30000 with time -10.0 seeks to 20000.
     */
    override fun seekBy(time: Double) {
        getCastManager().getRemoteMediaClient()?.let {
            val currentTimeInMs = it.mediaStatus?.streamPosition ?: 0L
            val seekOptions = MediaSeekOptions.Builder()
                .setPosition(currentTimeInMs + time.times(1000).toLong())
                .build()
            it.seek(seekOptions)
        }
    }

    /**
     * The live range ends are Long milliseconds and are integer-divided before conversion, so
     * 65999 becomes 65.0. A missing start gives 0.0, and a missing end gives -1.0.
     */
    override fun seekableRange(): PlayerRange? {
        val start =
            getCastManager().getRemoteMediaClient()?.approximateLiveSeekableRangeStart?.let { it / 1000 }
        val end =
            getCastManager().getRemoteMediaClient()?.approximateLiveSeekableRangeEnd?.let { it / 1000 }
        return PlayerRange(
            start = start?.toDouble() ?: 0.0,
            end = end?.toDouble() ?: -1.0
        )
    }

    /**
     * Only replaces the stored item; nothing is reloaded on the receiver.
     */
    open fun setConfiguration(config: MediaItem) {
        mediaItem = config
    }

    override fun setCurrentTime(newCurrentTime: Double) {
        // paused holds isPlaying and ready holds isPaused; if either is true the seek runs now. No
        // client makes both false, so the time is parked.
        val paused = getCastManager().getRemoteMediaClient()?.isPlaying ?: false
        val ready = getCastManager().getRemoteMediaClient()?.isPaused ?: false
        // Seeks right away only when the client reports playing or paused; otherwise the requested
        // time is kept in pendingTime until pendingSeek sees one of those states.
        if (!paused && !ready) {
            // A second call while still waiting overwrites pendingTime, so only the latest
            // requested time is applied.
            pendingTime = newCurrentTime
            getCastManager().addEventHandler(pendingSeek)
        } else {
            val seekOptions = MediaSeekOptions.Builder()
                .setPosition(newCurrentTime.times(1000).toLong())
                .build()
            getCastManager().getRemoteMediaClient()?.seek(seekOptions)
        }
    }

    override fun setMuted(isMuted: Boolean) {
        getCastManager().getRemoteMediaClient()?.setStreamMute(isMuted)
    }

    override fun setPlaybackSpeed(speed: Double) {
        getCastManager().getRemoteMediaClient()?.setPlaybackRate(speed)
    }

    override fun setVolume(volume: Float) {
        // The Float volume is widened to Double for the client.
        getCastManager().getRemoteMediaClient()?.setStreamVolume(volume.toDouble())
    }

    override fun stop() {
        getCastManager().getRemoteMediaClient()?.stop()
    }

    override fun toggleTextTracks() {
        // Get all the text track ids
        val allTextTracks = getTextTracks().map { it.id }
        // Falls back to an empty array when there is no status, so turning on a track leaves only
        // that id active.
        val activeTracks = getCastManager().getMediaStatus()?.activeTrackIds ?: LongArray(0)

        if (hasActiveTextTracks()) {
            getCastManager().getRemoteMediaClient()?.run {
                // Remove all currently active text tracks
                setActiveMediaTracks(
                    activeTracks.filter {
                        // Keeps only the non-text active tracks: active [1, 4] with text [3, 4]
                        // becomes [1].
                        !allTextTracks.contains(it)
                    }.toLongArray()
                )
            }
        } else {
            // Add the first text track id to the list of active tracks
            allTextTracks.firstOrNull()?.let { trackId ->
                getCastManager().getRemoteMediaClient()?.run {
                    // Appends to the LongArray, so [1] plus 3 gives [1, 3].
                    setActiveMediaTracks(activeTracks + trackId)
                }
            }
        }
    }

    /**
     * Decides only from isPlaying, so any other state, including paused or buffering, sends play.
     */
    override fun togglePlayPause() {
        getCastManager().getRemoteMediaClient()?.let { remote ->
            if (remote.isPlaying)
                pause()
            else
                play()
        }
    }

    override fun destroy() {
        sourceUrl = null
        // Unregisters pendingSeek so a parked seek can't fire after destroy; pendingTime itself is
        // not cleared.
        getCastManager().removeEventHandler(pendingSeek)
    }
}
