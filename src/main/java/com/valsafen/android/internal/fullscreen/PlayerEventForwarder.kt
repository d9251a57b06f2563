/*
 * Turns the player's own events (playback, ads, text tracks and presentation mode) into
 * PlayerEvent3 values and hands them to every registered callback. Constructing the forwarder
 * subscribes it to the player and the text track list, and also to the ads when the configuration
 * has an ad setting. dispose drops the callbacks and undoes those same subscriptions. handleEvent
 * picks a branch by event type, reads the current duration, mute and ad state from the player at
 * that moment, and attaches the configuration to each event it builds. Loaded-data events skip the
 * callback set and go to one separate hook.
 */
package com.valsafen.android.internal.fullscreen

import be.zaltator.player.video.model.VideoConfiguration
import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.ads.AdBeginEvent
import com.valsafen.android.api.event.ads.AdBreakBeginEvent
import com.valsafen.android.api.event.ads.AdBreakEndEvent
import com.valsafen.android.api.event.ads.AdEndEvent
import com.valsafen.android.api.event.ads.AdErrorEvent
import com.valsafen.android.api.event.ads.AdsEventTypes
import com.valsafen.android.api.event.player.DurationChangeEvent
import com.valsafen.android.api.event.player.EndedEvent
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.event.player.LoadStartEvent
import com.valsafen.android.api.event.player.LoadedDataEvent
import com.valsafen.android.api.event.player.PauseEvent
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.PlayingEvent
import com.valsafen.android.api.event.player.PresentationModeChange
import com.valsafen.android.api.event.player.SeekedEvent
import com.valsafen.android.api.event.player.SeekingEvent
import com.valsafen.android.api.event.player.SourceChangeEvent
import com.valsafen.android.api.event.player.TimeUpdateEvent
import com.valsafen.android.api.event.player.VolumeChangeEvent
import com.valsafen.android.api.event.player.WaitingEvent
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes
import com.valsafen.android.api.event.track.texttrack.list.TrackListChangeEvent
import com.valsafen.android.api.player.Player
import com.valsafen.android.api.player.PresentationMode
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.internal.extensions.playlistItems
import com.valsafen.android.internal.extensions.isLivestream
import com.valsafen.android.internal.playback.AdInfo
import com.valsafen.android.internal.playback.PlaybackEvent
import com.valsafen.android.internal.playback.PlayerEvent3
import com.valsafen.android.internal.playback.PresentationMode2
import com.valsafen.android.internal.playback.SeekEvent
import com.valsafen.android.internal.videoads.VideoAdFacade
import java.util.concurrent.CopyOnWriteArraySet

/**
 * One listener object serves the player, text-track and ad subscriptions, so all incoming events
 * meet in the single handleEvent below.
 */
internal class PlayerEventForwarder(
    private val player: Player,
    private val config: VideoConfiguration
): EventListener<Event<*>> {

    /**
     * Holds one hook, and a new value replaces the old one. Until it is set, loaded-data events
     * are dropped. clearListeners does not reset it.
     */
    private var loadedDataListener: (() -> Unit)? = null
    /**
     * Because the set is copy-on-write, send walks a snapshot, so a callback may add or clear
     * listeners during dispatch without a concurrent-modification failure. Set semantics mean an
     * equal lambda added twice is called once.
     */
    private val listeners : CopyOnWriteArraySet<(PlayerEvent3) -> Unit> = CopyOnWriteArraySet()

    /**
     * init and dispose both read this list, so every subscription made at construction is the one
     * removed later. Any type whose event has no branch in handleEvent is received and then
     * ignored.
     */
    private val eventTypes: List<EventType<out PlayerEvent<*>>> = listOf(
            PlayerEventTypes.PLAY,
            PlayerEventTypes.PLAYING,
            PlayerEventTypes.PAUSE,
            PlayerEventTypes.TIMEUPDATE,
            PlayerEventTypes.SEEKING,
            PlayerEventTypes.SEEKED,
            PlayerEventTypes.ENDED,
            PlayerEventTypes.VOLUMECHANGE,
            PlayerEventTypes.ERROR,
            PlayerEventTypes.WAITING,
            PlayerEventTypes.DURATIONCHANGE,
            PlayerEventTypes.SOURCECHANGE,
            PlayerEventTypes.LOADSTART,
            PlayerEventTypes.LOADEDDATA,
            PlayerEventTypes.PRESENTATIONMODECHANGE
        )

    /**
     * Subscribed and removed only when config.ad is non-null.
     */
    private val adEventTypes = listOf(
        AdsEventTypes.AD_BEGIN,
        AdsEventTypes.AD_END,
        AdsEventTypes.AD_BREAK_BEGIN,
        AdsEventTypes.AD_BREAK_END,
        AdsEventTypes.AD_ERROR
    )

    init {
        for (eventType in eventTypes) {
            player.addEventListener(eventType, this)
        }
        player.textTracks.addEventListener(TextTrackListEventTypes.TRACKLISTCHANGE, this)
        // The ad setting's value is unused here; it only decides whether ad events and the ad
        // source are wired up. Passing send lets the facade push its own events through the same
        // callback set.
        config.ad?.let {
            // Events
            for (eventType in adEventTypes) {
                player.ads.addEventListener(eventType, this)
            }
            // Source
            VideoAdFacade.configureSource(player.ads, config, this::send)
        }
    }

    /**
     * Callbacks are cleared before unsubscribing, so events still arriving during teardown reach
     * no one.
     */
    fun dispose() {
        clearListeners()
        for (eventType in eventTypes) {
            player.removeEventListener(eventType, this)
        }
        player.textTracks.removeEventListener(TextTrackListEventTypes.TRACKLISTCHANGE, this)
        // Same condition as in init, so ad listeners are removed only where they were added.
        config.ad?.let {
            for (eventType in adEventTypes) {
                player.ads.removeEventListener(eventType, this)
            }
        }
    }

    /**
     * Dispatch is synchronous on the thread that delivered the player event. If one callback
     * throws, the later callbacks are skipped and the exception escapes handleEvent.
     */
    private fun send(event: PlayerEvent3) {
        listeners.forEach { listener -> listener(event) }
    }

    /**
     * A null event matches no branch and does nothing.
     */
    override fun handleEvent(event: Event<*>?) {
        when (event) {
            is PlayingEvent -> {
                // NaN stands for an unknown duration and is passed on as null. Live status and ad
                // state are read when the event arrives, not taken from the event.
                val duration = player.duration.let{ if (it.isNaN()) null else it }
                val isLivelike = player.isLivestream()
                val isAd = player.ads.isPlaying
                send(PlayerEvent3.StateUpdated(
                        PlaybackEvent.Play(duration, isLivelike, isAd),
                        config))
            }
            is PauseEvent -> {
                // A pause less than 0.1 s before the end is not forwarded.
                if (player.duration - event.currentTime < 0.1) {
                    // Example: duration 30.0 and currentTime 29.95 give 0.05, so the pause is
                    // dropped. With a NaN duration the comparison is false, so the pause is sent
                    // with a null duration.
                    return
                }
                val duration = player.duration.let{ if (it.isNaN()) null else it }
                val isAd = player.ads.isPlaying
                send(PlayerEvent3.StateUpdated(
                        PlaybackEvent.Pause(event.currentTime, duration, isAd),
                        config))
            }
            is TimeUpdateEvent -> {
                // Each tick also carries the player's current playlist items.
                val duration = player.duration.let{ if (it.isNaN()) null else it }
                send(PlayerEvent3.TimeUpdate(
                        event.currentTime,
                        duration,
                        config,
                        player.playlistItems))
            }
            is SeekingEvent -> send(
                    PlayerEvent3.Analytics(
                            SeekEvent.Seeking(event.currentTime, player.duration),
                            config))
            is SeekedEvent -> {
                // Here NaN becomes null. The Seeking branch above passes player.duration
                // unchanged.
                val duration = player.duration.let{ if (it.isNaN()) null else it }
                send(
                        PlayerEvent3.Analytics(
                                SeekEvent.SeekEnd(event.currentTime, duration),
                                config))
            }
            is EndedEvent -> send(
                    PlayerEvent3.StateUpdated(
                            PlaybackEvent.Ended(false),
                            config))
            is ErrorEvent -> send(
                    PlayerEvent3.Error(
                            event.errorObject.message ?: "ValsaFen error",
                            config,
                            event.errorObject))
            is AdBeginEvent -> {
                // If the event carries no ad, nothing is sent. Position is the 1-based index of
                // the ad, found by id, within its break. For example, ads [a, b, c] with ad b give
                // index 1, so position 2 of 3. With no break, both position and count default to
                // 1. An id missing from the list gives -1 + 1 = 0.
                event .ad?.also { ad ->
                    send(PlayerEvent3.AdStart(
                        config,
                        AdInfo(
                            ad.id,
                            ad.adBreak?.maxDuration?.toDouble(),
                            // Typically 1..N
                            ad.adBreak?.ads?.indexOfFirst { add -> add.id == ad.id }?.plus(1) ?: 1,
                            ad.adBreak?.ads?.size ?: 1
                        )))
                }
            }
            is AdEndEvent -> {
                // Builds AdInfo the same way as AdBegin, so a start and end of the same ad report
                // the same position and count.
                event .ad?.also { ad ->
                    send(PlayerEvent3.AdEnd(
                        config,
                        AdInfo(
                            ad.id,
                            ad.adBreak?.maxDuration?.toDouble(),
                            // Typically 1..N
                            ad.adBreak?.ads?.indexOfFirst { add -> add.id == ad.id }?.plus(1) ?: 1,
                            ad.adBreak?.ads?.size ?: 1
                        )))
                }
            }
            is AdBreakBeginEvent -> {
                send(PlayerEvent3.AdBreakStart(
                    config
                ))
            }
            is AdBreakEndEvent -> {
                // Ad break end, like time updates, sends the playlist items, which is not done for
                // the break start.
                send(PlayerEvent3.AdBreakEnd(
                    config,
                    player.playlistItems
                ))
            }
            is AdErrorEvent -> {
                // Unlike player errors, no error object is attached. The error and the ad appear
                // only in the interpolated message.
                send(PlayerEvent3.Error(
                    "ValsaFen Ad error: ${event.error} (ad: ${event.ad})",
                    config
                ))
            }
            is VolumeChangeEvent -> send(
                    PlayerEvent3.VolumeChanged(
                            player.isMuted,
                            event.volume.toFloat(),
                            config))
            is WaitingEvent -> send(
                    PlayerEvent3.StateUpdated(
                            PlaybackEvent.Buffering(config),
                            config))
            is LoadStartEvent -> {
                // Ignored.
            }
            is LoadedDataEvent -> loadedDataListener?.invoke()
            is DurationChangeEvent -> {
                // If the event's duration is null, the !! throws and the exception leaves
                // handleEvent, so nothing is sent.
                send(PlayerEvent3.DurationChanged(
                    event.duration!!.toDouble(),
                    config
                ))
            }
            is SourceChangeEvent -> {
                send(PlayerEvent3.SourceChanged(
                    config
                ))
            }
            is TrackListChangeEvent -> {
                // Only the mode of the track named in the change event is checked, not the whole
                // list.
                when (event.track.mode) {
                    TextTrackMode.DISABLED -> {
                        send(PlayerEvent3.TextTrackVisibilityChanged(
                            false,
                            config
                        ))
                    }
                    // Hidden counts as not visible, the same as disabled. Only SHOWING reports
                    // true.
                    TextTrackMode.HIDDEN -> {
                        send(PlayerEvent3.TextTrackVisibilityChanged(
                            false,
                            config
                        ))
                    }
                    TextTrackMode.SHOWING -> {
                        send(PlayerEvent3.TextTrackVisibilityChanged(
                            true,
                            config
                        ))
                    }
                }
            }
            is PresentationModeChange -> {
                // Maps each API presentation mode to the internal one. Because the when is an
                // expression, a new enum value would stop this from compiling until it is mapped.
                val presentationMode = when (event.presentationMode) {
                    PresentationMode.INLINE -> PresentationMode2.Inline
                    PresentationMode.FULLSCREEN -> PresentationMode2.FullScreen
                    PresentationMode.PICTURE_IN_PICTURE -> PresentationMode2.PiP
                }
                send(PlayerEvent3.PresentationModeChanged(
                    config, presentationMode
                ))
            }
        }
    }

    /**
     * Callbacks added after an event was dispatched never receive it, because nothing is buffered.
     */
    fun addListener(listener: (PlayerEvent3) -> Unit) {
        listeners.add(listener)
    }

    /**
     * Also called by dispose. The loaded-data hook is left in place.
     */
    fun clearListeners() {
        listeners.clear()
    }

    /**
     * Replaces any earlier hook. Only one can exist at a time.
     */
    fun setLoadedDataListener(listener: () -> Unit) {
        loadedDataListener = listener
    }
}
