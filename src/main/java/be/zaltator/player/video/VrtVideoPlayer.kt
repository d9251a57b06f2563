/*
 * Embeds a video player in a FrameLayout and hands nearly all playback state and commands to a
 * wrapped ValsaFenVideoPlayerController. Construction ties the view to its lifecycle owner. It
 * attaches one event handler from each registered factory, sets a default fullscreen activity,
 * adds the controller's view as a child, and optionally loads the first source. Android pause and
 * resume callbacks are forwarded to the controller until destroy() removes the observer. The
 * exceptions to plain delegation are isCast, which is fixed, and resumeWithProgress, which goes
 * through setCurrentTime.
 */
package be.zaltator.player.video

import android.annotation.SuppressLint
import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import be.zaltator.player.core.EventHandler
import be.zaltator.player.core.VideoQuality
import be.zaltator.player.core.VrtPlayerController
import be.zaltator.player.core.VrtResumable
import be.zaltator.player.core.VrtVideoPlayerController
import be.zaltator.player.video.model.VideoConfiguration
import com.valsafen.android.api.fullscreen.FullScreenActivity
import com.valsafen.android.internal.playback.MediaItem
import com.valsafen.android.internal.playback.EventHandlerRegistry
import com.valsafen.android.internal.playback.PlayerRange
import com.valsafen.android.internal.playback.PlaybackProgress
import be.zaltator.ketnet.ketnetjr.R
import com.valsafen.android.internal.extensions.findLifecycleOwner
import com.valsafen.android.internal.fullscreen.DefaultFullscreenActivity
import com.valsafen.android.internal.fullscreen.ValsaFenVideoPlayerController

/**
 * The lint warning is suppressed because neither constructor has the standard View signatures, so
 * this view can only be built in code, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class VrtVideoPlayer : FrameLayout, DefaultLifecycleObserver, VrtResumable,
    VrtVideoPlayerController {

    private val playerController: ValsaFenVideoPlayerController
    /**
     * Holds the unwrapped context passed in by the caller; the lifecycle lookup and the handler
     * factories use it, not the themed wrapper given to the superclass.
     */
    private val context: Context

    override val configuration: MediaItem get() = playerController.configuration
    override val duration: Double get() = playerController.duration
    override val volume: Float get() = playerController.volume
    override val playbackSpeed: Double get() = playerController.playbackSpeed
    override val bitrate: Int get() = playerController.bitrate
    override val bandwidth: Int? get() = playerController.bandwidth
    override val codec: String? get() = playerController.codec
    override val isFullscreen: Boolean get() = playerController.isFullscreen
    /**
     * Not delegated: this player always reports that it is not casting.
     */
    override val isCast: Boolean
        get() = false
    override val isPaused: Boolean get() = playerController.isPaused
    override val isMuted: Boolean get() = playerController.isMuted
    override val isPlayingAd: Boolean get() = playerController.isPlayingAd
    override val isLivestream: Boolean get() = playerController.isLivestream
    override val isInline: Boolean get() = playerController.isInline
    override val isInPip: Boolean get() = playerController.isInPip

    override fun currentTime(): Double = playerController.currentTime()
    override fun seekableRange(): PlayerRange? = playerController.seekableRange()
    override fun bufferedRange(): PlayerRange? = playerController.bufferedRange()
    override fun hasTextTracks(): Boolean = playerController.hasTextTracks()
    override fun hasActiveTextTracks(): Boolean = playerController.hasActiveTextTracks()

    /**
     * The superclass gets a ContextThemeWrapper with an AppCompat no-action-bar theme, no
     * attribute set and style 0, so the embedded view inflates under that theme whatever the
     * caller's context uses.
     */
    constructor(
        context: Context,
        configuration: VideoConfiguration,
        valsaFenController: ValsaFenVideoPlayerController,
        shouldLoadOnInit: Boolean = true
    ) : super(
        ContextThemeWrapper(
            context,
            R.style.Theme_AppCompat_NoActionBar
        ),
        null,
        0
    ) {
        this.context = context
        this.playerController = valsaFenController

        // Registering as an observer is what routes onPause and onResume to the controller;
        // destroy() undoes it.
        this.context.findLifecycleOwner().lifecycle.addObserver(this)
        // Each registered factory creates a fresh handler bound to this player. These handlers are
        // attached before the optional loadSource below, so they are already in place for the
        // first load.
        EventHandlerRegistry.registeredFactories.forEach {
            this.playerController.addEventHandler(it.create(this.context, this))
        }

        // This is only a default; setFullScreenActivity can replace it later.
        this.playerController.setFullscreenActivity(DefaultFullscreenActivity::class.java)
        addView(playerController.view)

        // Passing false lets the caller defer loading, in which case nothing plays until
        // loadSource is called. The initial load never forces autoplay off.
        if (shouldLoadOnInit) {
            loadSource(configuration, false)
        }
    }

    /**
     * Builds the controller from the same configuration that is later loaded, so one
     * VideoConfiguration both creates the controller and, by default, supplies its first source.
     */
    constructor(
        context: Context,
        configuration: VideoConfiguration,
        shouldLoadOnInit: Boolean = true
    ) : this(
        context = context,
        configuration = configuration,
        valsaFenController = ValsaFenVideoPlayerController(
            context,
            configuration
        ),
        shouldLoadOnInit = shouldLoadOnInit
    )

    /**
     * The controller is destroyed first, then the observer is removed, so later lifecycle events
     * are no longer forwarded to it.
     */
    override fun destroy() {
        this.playerController.destroy()
        this.context.findLifecycleOwner().lifecycle.removeObserver(this)
    }

    fun getPlayerController(): VrtPlayerController {
        return playerController
    }

    /**
     * Only a VideoConfiguration is accepted; any other MediaItem subtype throws a plain Exception
     * instead of being forwarded.
     */
    override fun loadSource(config: MediaItem, forceNoAutoPlay: Boolean) {
        if (config is VideoConfiguration) {
            playerController.loadSource(config, forceNoAutoPlay)
        } else {
            throw Exception("not correct video configuration!")
        }
    }

    override fun addEventHandler(handler: EventHandler) {
        playerController.addEventHandler(handler)
    }

    override fun removeEventHandler(handler: EventHandler) {
        playerController.removeEventHandler(handler)
    }

    override fun enterPiP() {
        playerController.enterPiP()
    }

    override fun exitFullscreen() {
        playerController.exitFullscreen()
    }

    override fun exitPip() {
        playerController.exitPip()
    }

    override fun goFullscreen() {
        playerController.goFullscreen()
    }

    override fun pause() {
        playerController.pause()
    }

    override fun play() {
        playerController.play()
    }

    override fun seekBy(time: Double) {
        playerController.seekBy(time)
    }

    override fun setCurrentTime(newCurrentTime: Double) {
        playerController.setCurrentTime(newCurrentTime)
    }

    override fun setFullscreenOrientationCoupling(coupling: Boolean) {
        playerController.setFullscreenOrientationCoupling(coupling)
    }

    override fun setMuted(isMuted: Boolean) {
        playerController.setMuted(isMuted)
    }

    /**
     * Only progress.time is used, as a seek; playback is not started here. For example, a progress
     * whose time is 42.0 just sets the current time to 42.0.
     */
    override fun resumeWithProgress(progress: PlaybackProgress) {
        setCurrentTime(progress.time)
    }

    override fun setPlaybackSpeed(speed: Double) {
        playerController.setPlaybackSpeed(speed)
    }

    override fun setVideoQuality(quality: VideoQuality) {
        playerController.setVideoQuality(quality)
    }

    override fun setVolume(volume: Float) {
        playerController.setVolume(volume)
    }

    override fun stop() {
        playerController.stop()
    }

    override fun toggleTextTracks() {
        playerController.toggleTextTracks()
    }

    override fun updateLiveStartTimestamp(time: String, callback: () -> Unit) {
        playerController.updateLiveStartTimestamp(
            time,
            callback
        )
    }

    override fun togglePlayPause() {
        playerController.togglePlayPause()
    }

    /**
     * The owner argument is ignored; all owners map onto the single controller's onPause.
     */
    override fun onPause(owner: LifecycleOwner) {
        playerController.onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        playerController.onResume()
    }

    companion object {
        const val FULLSCREEN_VIDEO_CONFIG = "fullscreen_video_config"
    }

    /**
     * Overrides the DefaultFullscreenActivity set during construction for later fullscreen
     * entries.
     */
    fun setFullScreenActivity(activity: Class<out FullScreenActivity>) {
        this.playerController.setFullscreenActivity(activity)
    }

}
