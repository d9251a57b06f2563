/*
 * Logs player events for debugging through Android's verbose log. The factory gives every handler
 * it creates an id drawn from one counter shared by all factory instances. Each handler turns an
 * incoming event into a readable message and writes it under a tag carrying that id. Time updates
 * can be turned off through the constructor flag, and disposing a handler has no effect.
 */
package com.valsafen.android.internal.playback

import android.content.Context
import android.util.Log
import be.zaltator.player.core.EventHandler
import be.zaltator.player.core.EventHandlerFactory
import be.zaltator.player.core.VrtPlayerController
import java.util.concurrent.atomic.AtomicInteger

class EventLoggerFactory(private val includeTimeUpdates: Boolean = true) : EventHandlerFactory {

    inner class LoggingEventHandler(val handlerId: Int) : EventHandler {
        override fun handle(event: PlayerEvent3, configuration: MediaItem) {
            // The result is null only for a TimeUpdate when includeTimeUpdates is false.
            // PlaylistUpdate shows a one-based position, so currentIndex 0 with 5 tracks logs
            // "1/5".
            val message = when (event) {
                is PlayerEvent3.StateUpdated -> "StateUpdate ${event.state}"
                is PlayerEvent3.MetaDataUpdated -> "MetaDataUpdated ${event.metaData}"
                is PlayerEvent3.TimeUpdate -> if (includeTimeUpdates) "TimeUpdate: ${event.currentTime}s/${event.duration}s" else null
                is PlayerEvent3.PlaylistUpdate -> "PlaylistUpdate: ${event.currentIndex + 1}/${event.tracksCount}"
                is PlayerEvent3.Error -> "Error: ${event.error}"
                is PlayerEvent3.MediaError -> "Media playback error: ${event.exception}"
                is PlayerEvent3.Action -> "Action: ${event.action}"
                is PlayerEvent3.Analytics -> "Analytics: ${event.event}"
                is PlayerEvent3.AdStart -> "AdPlay with id ${event.adInfo.adId} (${event.adInfo.part}/${event.adInfo.partCount})"
                is PlayerEvent3.AdEnd -> "AdEnded"
                is PlayerEvent3.SourceChanged -> "SourceChanged"
                is PlayerEvent3.DurationChanged -> "DurationChanged"
                is PlayerEvent3.VolumeChanged -> "VolumeChanged: ${event.volume}%${if(event.isMuted) " (but muted)" else ""}"
                is PlayerEvent3.AdBreakStart -> "Ad break started"
                is PlayerEvent3.AdBreakEnd -> "Ad break ended"
                is PlayerEvent3.AdLoaded -> "Ad loaded"
                is PlayerEvent3.AdSkip -> "Ad skipped"
                is PlayerEvent3.PresentationModeChanged -> "Presentation mode changed to ${event.presentationMode}"
                is PlayerEvent3.WillEnterPiP -> "Will enter PiP"
                is PlayerEvent3.WillExitPiP -> "Will exit PiP"
                is PlayerEvent3.TextTrackVisibilityChanged -> "Text track visibility changed to ${event.visible}"
                is PlayerEvent3.QualityChange -> "Quality changed: ${event.description}"
            }

            if (message != null) {
                // The handler id in the tag separates output from several players running at once,
                // for example "VrtPlayer 3".
                Log.v("VrtPlayer ${handlerId}", message)
            }
        }

        /**
         * The handler holds no resources, so there is nothing to release.
         */
        override fun dispose() = Unit
    }

    companion object {
        /**
         * This counter lives in the companion object, so every factory instance shares it and ids
         * stay unique across the process.
         */
        val handlerCounter = AtomicInteger()
    }

    override fun create(
        context: Context,
        player: VrtPlayerController
    ): EventHandler {
        // The atomic incrementAndGet gives the first handler id 1 and keeps ids distinct when
        // create is called from several threads at once.
        val handlerId = handlerCounter.incrementAndGet()
        return LoggingEventHandler(handlerId)
    }
}
