package com.valsafen.android.internal.fullscreen

import android.content.Context
import android.os.Parcelable
import be.zaltator.mobile.lib.data.MediaServiceException
import be.zaltator.player.core.EventHandler
import be.zaltator.player.core.RetryPlaybackController
import be.zaltator.player.core.VideoQuality
import be.zaltator.player.core.VrtVideoPlayerController
import be.zaltator.player.video.VrtVideoPlayer
import be.zaltator.player.video.model.VideoConfiguration
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.fullscreen.FullScreenActivity
import com.valsafen.android.api.player.Player
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.timerange.TimeRanges
import com.valsafen.android.internal.extensions.isLivestream
import com.valsafen.android.internal.mediasource.applyDateToken
import com.valsafen.android.internal.mediasource.toSourceDescription
import com.valsafen.android.internal.playback.MediaItem
import com.valsafen.android.internal.playback.PlaybackEvent
import com.valsafen.android.internal.playback.PlayerEvent3
import com.valsafen.android.internal.playback.PlayerRange
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The VrtVideoPlayerController behind VrtVideoPlayer: it plays a VideoConfiguration in a
 * ValsaFenView. loadSource resolves the media info through the media services, hands the source
 * description to the SDK player, and forwards the player's events, as PlayerEvent3, to the added
 * EventHandlers. The SDK gets no licence from this config, so its default licence applies.
 */
class ValsaFenVideoPlayerController(
    private val context: Context,
    configuration: VideoConfiguration,
) : VrtVideoPlayerController {

    override var configuration: MediaItem = configuration
        private set

    /**
     * The SDK view; chromeless, since the screens draw their own controls over it.
     */
    val view: ValsaFenView = ValsaFenView(context, ValsaFenConfig.Builder().chromeless(true).build())

    private val player: Player
        get() = view.player

    private val handlers = CopyOnWriteArraySet<EventHandler>()
    private var forwarder: PlayerEventForwarder? = null
    private val scope = MainScope()
    private var loadJob: Job? = null

    private val retryPlaybackController = object : RetryPlaybackController {
        override fun retry(configuration: MediaItem) {
            loadSource(configuration, false)
        }
    }

    init {
        // The fullscreen activity reads the configuration from its intent.
        view.fullScreenManager?.addFullScreenIntentCreationListener { intent ->
            intent.putExtra(VrtVideoPlayer.FULLSCREEN_VIDEO_CONFIG, this.configuration as Parcelable)
        }
    }

    override val duration: Double get() = player.duration
    override val volume: Float get() = player.volume.toFloat()
    override val playbackSpeed: Double get() = player.playbackRate
    override val isMuted: Boolean get() = player.isMuted

    /**
     * The SDK API used here reports no active video quality, so no bitrate, bandwidth or codec is
     * known.
     */
    override val bitrate: Int get() = 0
    override val bandwidth: Int? get() = null
    override val codec: String? get() = null

    override val isFullscreen: Boolean get() = view.fullScreenManager?.isFullScreen == true
    override val isCast: Boolean get() = false
    override val isPaused: Boolean get() = player.isPaused
    override val isPlayingAd: Boolean get() = player.ads.isPlaying
    override val isLivestream: Boolean get() = player.isLivestream()
    override val isInPip: Boolean get() = view.piPManager?.isInPiP == true
    override val isInline: Boolean get() = !isFullscreen && !isInPip

    override fun currentTime(): Double = player.currentTime

    override fun seekableRange(): PlayerRange? = player.seekable.toPlayerRange()

    override fun bufferedRange(): PlayerRange? = player.buffered.toPlayerRange()

    /**
     * From the start of the first range to the end of the last; null when there is none.
     */
    private fun TimeRanges?.toPlayerRange(): PlayerRange? {
        if (this == null || length() == 0) {
            return null
        }
        return PlayerRange(start(0), end(length() - 1))
    }

    override fun hasTextTracks(): Boolean = player.textTracks.length() > 0

    override fun hasActiveTextTracks(): Boolean =
        player.textTracks.any { it.mode == TextTrackMode.SHOWING }

    /**
     * Hides every showing text track, or shows the first one when none is showing.
     */
    override fun toggleTextTracks() {
        if (hasActiveTextTracks()) {
            player.textTracks.forEach { it.mode = TextTrackMode.DISABLED }
        } else {
            player.textTracks.firstOrNull()?.mode = TextTrackMode.SHOWING
        }
    }

    override fun addEventHandler(handler: EventHandler) {
        handlers.add(handler)
    }

    override fun removeEventHandler(handler: EventHandler) {
        handlers.remove(handler)
    }

    private fun dispatch(event: PlayerEvent3) {
        handlers.forEach { it.handle(event, event.configuration) }
    }

    /**
     * Only a VideoConfiguration can be loaded. The media info is fetched off the main thread; a
     * media-service refusal becomes a MediaError (with a retry), any other failure an Error.
     */
    override fun loadSource(config: MediaItem, forceNoAutoPlay: Boolean) {
        val videoConfiguration = config as VideoConfiguration
        configuration = config
        forwarder?.dispose()
        forwarder = PlayerEventForwarder(player, videoConfiguration).also { it.addListener(::dispatch) }
        dispatch(PlayerEvent3.StateUpdated(PlaybackEvent.Reset, config))

        val willAutoPlay = config.isAutoplay && !forceNoAutoPlay
        loadJob?.cancel()
        loadJob = scope.launch {
            try {
                val mediaInfo = config.fetchMediaInfo(context) ?: return@launch
                dispatch(PlayerEvent3.StateUpdated(PlaybackEvent.Loaded(mediaInfo, willAutoPlay), config))
                player.isMuted = videoConfiguration.muted
                player.isAutoplay = willAutoPlay
                player.source = mediaInfo.toSourceDescription(context, config.metaData, config.ad)
            } catch (e: CancellationException) {
                throw e
            } catch (e: MediaServiceException) {
                dispatch(PlayerEvent3.MediaError(e, config, retryPlaybackController))
            } catch (e: Exception) {
                dispatch(PlayerEvent3.Error(e.message ?: e.toString(), config, e))
            }
        }
    }

    override fun destroy() {
        loadJob?.cancel()
        scope.cancel()
        dispatch(PlayerEvent3.StateUpdated(PlaybackEvent.Closed(currentTime(), duration.takeUnless { it.isNaN() }, isLivestream), configuration))
        forwarder?.dispose()
        forwarder = null
        handlers.forEach { it.dispose() }
        handlers.clear()
        view.onDestroy()
    }

    override fun enterPiP() {
        view.piPManager?.enterPiP()
    }

    override fun exitPip() {
        view.piPManager?.exitPiP()
    }

    override fun goFullscreen() {
        view.fullScreenManager?.requestFullScreen()
    }

    override fun exitFullscreen() {
        view.fullScreenManager?.exitFullScreen()
    }

    override fun play() {
        player.play()
    }

    override fun pause() {
        player.pause()
    }

    override fun stop() {
        player.stop()
    }

    override fun togglePlayPause() {
        if (player.isPaused) play() else pause()
    }

    override fun seekBy(time: Double) {
        setCurrentTime(currentTime() + time)
    }

    override fun setCurrentTime(newCurrentTime: Double) {
        player.currentTime = newCurrentTime
    }

    override fun setMuted(isMuted: Boolean) {
        player.isMuted = isMuted
    }

    override fun setPlaybackSpeed(speed: Double) {
        player.playbackRate = speed
    }

    override fun setVolume(volume: Float) {
        player.volume = volume.toDouble()
    }

    /**
     * The SDK player chooses the quality itself (ABR); the API used here offers no cap to set.
     */
    override fun setVideoQuality(quality: VideoQuality) = Unit

    override fun setFullscreenOrientationCoupling(coupling: Boolean) {
        view.settings?.setFullScreenOrientationCoupled(coupling)
    }

    /**
     * Reloads the current source with the "t" token set to the given ISO 8601 time.
     */
    override fun updateLiveStartTimestamp(time: String, callback: () -> Unit) {
        player.source?.let { player.source = it.applyDateToken(time) }
        callback()
    }

    /**
     * The activity class the fullscreen manager starts.
     */
    fun setFullscreenActivity(activity: Class<out FullScreenActivity>) {
        view.fullScreenManager?.setFullscreenActivity(activity)
    }

    fun onPause() {
        view.onPause()
    }

    fun onResume() {
        view.onResume()
    }
}
