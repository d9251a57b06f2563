/*
 * Attaches to a player at construction and forwards its errors and impression starts to the
 * reporter. A source change arms a one-shot listener for the playing event. That listener reports
 * a new impression for the first typed source, then removes itself. The flag shared by the
 * source-change handler and that listener stops duplicate registrations.
 */
package com.valsafen.android.internal.m

import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.PlayingEvent
import com.valsafen.android.api.event.player.SourceChangeEvent
import com.valsafen.android.api.player.Player
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource

/**
 * Listens to player events and reports errors and new impressions.
 * A new impression is reported for the first [TypedSource] of the source when playing starts after a source change.
 */
internal class PlayerEventTracker(private val player: Player, private val reporter: EventReporter) {
    private var isListeningToPlayEvent = false

    private fun listenForErrors() {
        player.addEventListener(PlayerEventTypes.ERROR) { event -> handleError(event) }
    }

    private fun listenForSourceChanges() {
        player.addEventListener(PlayerEventTypes.SOURCECHANGE) { event -> handleSourceChange(event) }
    }

    private fun handleError(event: ErrorEvent) {
        val currentTime = player.currentTime
        val message = event.errorObject.message
        // A null error message becomes an empty string, and the player time is scaled by 1000
        // before being cut to a Long.
        reporter.reportError(message ?: "", (currentTime * 1000).toLong(), null)
    }

    private fun handleSourceChange(@Suppress("UNUSED_PARAMETER") event: SourceChangeEvent) {
        // Several source changes before playback starts still register only one playing listener;
        // the flag is cleared again when that listener fires.
        if (!isListeningToPlayEvent) {
            player.addEventListener(PlayerEventTypes.PLAYING, trackFirstPlaying)
            isListeningToPlayEvent = true
        }
    }

    private val trackFirstPlaying: EventListener<PlayingEvent> = object : EventListener<PlayingEvent> {
        override fun handleEvent(event: PlayingEvent) {
            val source = player.source
            // A null source or an empty source list both lead to reporting an empty URL with no
            // source type.
            val typedSource = source?.sources?.elementAtOrNull(0)
            val src: String
            val sourceType: SourceType?
            if (typedSource != null) {
                src = typedSource.src
                sourceType = typedSource.getType()
            } else {
                src = ""
                sourceType = null
            }
            reporter.reportNewImpression(src, sourceType, null)

            // Removing itself after the first playing event means later pauses and resumes do not
            // report extra impressions until the next source change.
            player.removeEventListener(PlayerEventTypes.PLAYING, this)
            isListeningToPlayEvent = false
        }
    }

    init {
        listenForErrors()
        listenForSourceChanges()
    }
}
