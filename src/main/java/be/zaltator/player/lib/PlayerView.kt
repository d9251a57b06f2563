/*
 * Wraps the ValsaFen player view with an overlay, event tracking and plugins, all built from a
 * VideoConfiguration. Construction wires up lifecycle observation, full-screen listening and the
 * tracker, then starts loading the source. loadSource fetches media info on a main-dispatcher
 * coroutine and reports success or errors through the tracker, which also feeds the overlay's
 * reporter. Lifecycle events are mapped to the base view's pause, resume and destroy.
 */
package be.zaltator.player.lib

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import be.zaltator.mobile.lib.Api
import be.zaltator.player.lib.model.VideoConfiguration

import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.AdsConfiguration
import com.valsafen.android.api.fullscreen.FullScreenChangeListener
import com.valsafen.android.api.ui.UIConfiguration

import app.modules.player.core.PlayerEvent
import app.modules.player.core.PlayerFeature
import app.modules.player.core.PlayerPlugins
import app.modules.player.core.session.MediaSessionState
import app.modules.player.ui.PlayerTracker
import app.modules.player.ui.widget.PlayerOverlayView

import common.shared.ui.view.ext.setVisible

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
internal class PlayerView(activity: Activity, config: VideoConfiguration) :
        ValsaFenView(activity, config.buildConfig()),
        LifecycleObserver,
        FullScreenChangeListener,
        PlayerFeature {

    /**
     * Replaced by each loadSource call, and read by the running load coroutine and by the
     * full-screen callbacks.
     */
    var configuration = config
    private val scope = MainScope()
    private var loadJob: Job? = null

    private val controls: PlayerOverlayView
    private val eventDispatcher: PlayerTracker

    init {
        val owner = context as? LifecycleOwner

        // Without a LifecycleOwner context, the lifecycle handlers below are never called
        // automatically, so pause, resume and destroy do not reach the base view.
        if (owner == null) {
            Log.w("VideoPlayer", "Warning: cannot manage VRT video player lifecycle automatically")
        } else {
            owner.lifecycle.addObserver(this)
        }

        val overlay = PlayerOverlayView(context)
        // Tapping the overlay hides it and reloads the current configuration.
        overlay.setOnClickListener(RetryClickListener(overlay, this))
        addView(overlay)
        controls = overlay

        fullScreenManager.setFullscreenActivity(PopoutPlayerActivity::class.java)

        // In this mode the view starts hidden and shows only while full screen is active.
        if (configuration.showUiOnlyInFullscreen) {
            fullScreenManager.addFullScreenChangeListener(this)

            setVisible(false)
        }

        eventDispatcher = PlayerTracker(player, configuration)

        // Plugins are added in registry order, before the overlay's reporter.
        for (factory in PlayerPlugins.plugins) {
            val api = context.applicationContext
            eventDispatcher.addPlugin(factory.create(api, configuration))
        }

        eventDispatcher.addPlugin(controls.reporter)

        player.setAutoplay(configuration.autoPlay)

        loadSource(configuration)
    }

    fun loadSource(config: VideoConfiguration) {
        configuration = config

        // The coroutine reads the configuration property, so an earlier load is cancelled before
        // a later loadSource call launches its own.
        loadJob?.cancel()
        loadJob = scope.launch {
            try {
                val media = configuration.getMediaInfo()
                val state = MediaSessionState.Loaded(null, media, configuration.autoPlay)

                // The Load event is dispatched before the player source is set.
                eventDispatcher.dispatch(PlayerEvent.Load(state, configuration))
                player.source = configuration.getSourceDescription(context.packageName)
            } catch (e: Api.MediaServiceException) {
                eventDispatcher.dispatch(PlayerEvent.ServiceError(e, configuration, this@PlayerView))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                eventDispatcher.dispatch(PlayerEvent.Error("Video source could not be retrieved", configuration))
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun lifecycleDestroy() {
        // Reports an empty session and drops queued events before the scope is cancelled and the
        // base view is destroyed.
        eventDispatcher.dispatch(PlayerEvent.Load(MediaSessionState.None, configuration))
        eventDispatcher.pendingEvents.clear()

        scope.cancel()

        onDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun lifecyclePause() {
        onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun lifecycleResume() {
        onResume()
    }

    override fun onEnterFullScreen() {
        if (configuration.showUiOnlyInFullscreen) {
            setVisible(true)
        }
    }

    override fun onExitFullScreen() {
        if (configuration.showUiOnlyInFullscreen) {
            setVisible(false)
        }
    }
}

/**
 * Stylesheets always start with default.css, then the skin's stylesheet if there is one, then
 * hideFullscreen.css when full screen is disallowed. Each gets a skins/ prefix, so skin style
 * x.css with full screen off gives skins/default.css, skins/x.css and skins/hideFullscreen.css.
 */
private fun VideoConfiguration.buildConfig(): ValsaFenConfig {
    var style = listOfNotNull(
        "default.css",
        skin.stylesheet,
        "hideFullscreen.css".takeIf { !allowFullscreen }
    )

    val builder = ValsaFenConfig.Builder()
        .chromeless(chromeless)
        .ads(AdsConfiguration.Builder().build())
        .ui(UIConfiguration.Builder().language(language).build())
        .jsPathsPre("translations/$language.js")
        .jsPaths(skin.script?.let { "skins/$it" })
        .cssPaths(*style.map { "skins/$it" }.toTypedArray())

    return builder.build()
}
