/*
 * Turns player events into analytics calls on an EventTracker. The factory creates one stateful
 * handler per player controller. That handler maps each PlayerEvent3 to session, content, ad,
 * buffer, seek, quality, error or periodic update events. Every tracked call is built from helpers
 * that read the controller's live state (position, duration, volume, bitrate), the MediaItem
 * configuration and any context schemas supplied with the metadata. Flags such as sessionStarted,
 * contentStarted and seeking make each start or end event fire once, and the previous playback
 * state is kept to detect transitions. A reset or source change clears that state and writes a
 * fresh media session id into the player's configuration.
 */
package com.valsafen.android.internal.analytics2

import android.content.Context

import be.zaltator.eba.Schema
import be.zaltator.eba.schemas.Ad
import be.zaltator.eba.schemas.AdBreakName
import be.zaltator.eba.schemas.ContentBrand
import be.zaltator.eba.schemas.ContentMedia
import be.zaltator.eba.schemas.Environment
import be.zaltator.eba.schemas.Error
import be.zaltator.eba.schemas.MediaQoe
import be.zaltator.eba.schemas.MediaSession
import be.zaltator.eba.schemas.MediaSubtype
import be.zaltator.eba.schemas.Player
import be.zaltator.eba.schemas.PlayerState
import be.zaltator.eba.schemas.StreamType
import be.zaltator.mobile.lib.data.MediaInfo
import be.zaltator.mobile.lib.model.Env
import be.zaltator.mobile.lib.model.MediaType
import be.zaltator.player.core.EventHandler
import be.zaltator.player.core.EventHandlerFactory
import be.zaltator.player.core.MediaUri
import be.zaltator.player.core.VrtAudioPlayerController
import be.zaltator.player.core.VrtPlayerController
import be.zaltator.player.core.VrtVideoPlayerController

import com.valsafen.android.internal.tracking.EventTracker
import com.valsafen.android.internal.tracking.MapSchema
import com.valsafen.android.internal.playback.AdInfo
import com.valsafen.android.internal.playback.MediaItem
import com.valsafen.android.internal.playback.PlaybackEvent
import com.valsafen.android.internal.playback.PlayerEvent3
import com.valsafen.android.internal.playback.SeekEvent

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID

/**
 * fallbackContentBrand is used when the item's headers give no usable contentBrand value, and
 * fallbackMediaSubtype (null by default) does the same for media_subtype.
 */
internal class EbaEventHandlerFactory(private val eba: EventTracker, private val fallbackContentBrand: ContentBrand, private val fallbackMediaSubtype: MediaSubtype? = null) :
    EventHandlerFactory {

    /**
     * Each call returns a new handler with its own state, so players share only the tracker and
     * the fallback values; the context argument is not used.
     */
    override fun create(context: Context, player: VrtPlayerController): EventHandler {
        return PlayerEventHandler(player)
    }

    /**
     * An inner class, so it reaches eba and the fallbacks of the enclosing factory; its fields are
     * plain vars with no synchronization.
     */
    private inner class PlayerEventHandler(val player: VrtPlayerController) : EventHandler {
        private var resumePending = false
        /**
         * True between a tracked seek start and its matching seek end, so repeated Seeking events
         * produce a single seek start.
         */
        private var seeking = false
        /**
         * Set once session start has been tracked by the first Play or AdStart. Pause, buffering
         * and quality events are dropped while it is false, and Ended or Closed clear it after
         * tracking session end.
         */
        private var sessionStarted = false
        /**
         * Epoch seconds of the last session start on Play, content play or session update;
         * TimeUpdate measures its keep-alive interval from this.
         */
        private var lastSyncTime: Int? = null
        /**
         * Set on the first Play that is not an ad; seek events are tracked only after it.
         */
        private var contentStarted = false
        /**
         * Last known position in seconds, from TimeUpdate or a seek end. A seek start reports this
         * value and falls back to the player's current time when none is known yet.
         */
        private var seekPosition: Double? = null
        private var mediaInfo: MediaInfo? = null
        private var adInfo: AdInfo? = null
        /**
         * Built from the item's metadata by the first handled event and cleared on reset; it stays
         * null when the metadata carries no contexts.
         */
        private var mediaContexts: List<MapSchema>? = null
        /**
         * Sent as the player id in every Player schema and regenerated on each reset, so every
         * session reports its own id.
         */
        private var playerId = UUID.randomUUID()
        /**
         * The state seen before the current event, used to detect entering or leaving buffering
         * and resuming from a pause.
         */
        private var playbackState: PlaybackEvent = PlaybackEvent.Idle

        override fun handle(event: PlayerEvent3, configuration: MediaItem) {

            // A null result (no metadata contexts) is not cached, so it is rebuilt on every event
            // until a non-null list appears.
            mediaContexts = mediaContexts ?: createMediaContexts(configuration)


            when (event) {
                is PlayerEvent3.StateUpdated -> {
                    // Leaving buffering is checked before the switch on the new state, so buffer
                    // end is tracked ahead of whatever that state triggers, such as a content
                    // resume.
                    if (playbackState is PlaybackEvent.Buffering && event.state !is PlaybackEvent.Buffering && sessionStarted) {
                        eba.trackBufferEnd(createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration), buildPlayerState(player), buildMediaQoe(player))
                    }
                    val state = event.state
                    when (state) {
                        PlaybackEvent.Reset -> {
                            // resetSession sets playbackState to Idle, but the assignment after
                            // the switch then stores Reset.
                            resetSession()
                        }

                        is PlaybackEvent.Loaded -> {
                            // Kept only as the third title fallback in buildContentMedia.
                            mediaInfo = state.mediaInfo
                        }

                        is PlaybackEvent.Play -> {
                            // The first Play, whether of content or an ad, opens the session. The
                            // page, program, season and episode contexts are null when the
                            // metadata lacks them.
                            if (!sessionStarted) {
                                eba.trackSessionStart(
                                    createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration),
                                    buildContentMedia(configuration, player, mediaContexts),
                                    getProgramContext(), getSeasonContext(), getEpisodeContext(),
                                    buildPlayer(configuration.environment), getPageContext(),
                                    buildPlayerState(player)
                                )
                                sessionStarted = true
                                lastSyncTime = (System.currentTimeMillis() / 1000).toInt()
                            }
                            // Content play is tracked once per session, on the first Play not
                            // flagged as an ad; ads are tracked through AdStart instead.
                            if (!contentStarted && !state.isPlayingAd) {
                                eba.trackContentPlay(createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration), buildPlayerState(player))
                                contentStarted = true
                                lastSyncTime = (System.currentTimeMillis() / 1000).toInt()
                            }
                            if (resumePending) {
                                resumePending = false
                                if (sessionStarted) {
                                    eba.trackBufferEnd(createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration), buildPlayerState(player), buildMediaQoe(player))
                                }
                            }
                            // Play after Pause counts as a resume, but Play after Buffering does
                            // not. The ad variant is skipped when no AdStart has set adInfo.
                            if (playbackState is PlaybackEvent.Pause) {
                                if (state.isPlayingAd) {
                                    adInfo?.let { eba.trackAdResume(createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration), buildPlayerState(player), toAd(it)) }
                                } else {
                                    eba.trackContentResume(createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration), buildPlayerState(player))
                                }
                            }
                        }

                        is PlaybackEvent.Pause -> {
                            // The ad flag comes from the state event itself, while the ad details
                            // come from the last AdStart.
                            if (sessionStarted) {
                                if (state.isPlayingAd) {
                                    adInfo?.let { eba.trackAdPause(createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration), buildPlayerState(player), toAd(it)) }
                                } else {
                                    eba.trackContentPause(createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration), buildPlayerState(player))
                                }
                            }
                        }

                        is PlaybackEvent.Ended -> {
                            // Content complete is tracked even with no open session, and session
                            // end only when one is open, so a second Ended emits only content
                            // complete.
                            eba.trackContentComplete(createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration), buildPlayerState(player))
                            if (sessionStarted) {
                                eba.trackSessionEnd(createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration), buildPlayerState(player))
                                sessionStarted = false
                            }
                        }

                        is PlaybackEvent.Closed -> {
                            // Closed ends an open session without tracking content complete.
                            if (sessionStarted) {
                                eba.trackSessionEnd(createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration), buildPlayerState(player))
                                sessionStarted = false
                            }
                        }

                        is PlaybackEvent.Buffering -> {
                            // Only the step into buffering is tracked, so a run of Buffering
                            // states gives one buffer start.
                            if (playbackState !is PlaybackEvent.Buffering && sessionStarted) {
                                eba.trackBufferStart(createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration), buildPlayerState(player), buildMediaQoe(player))
                            }
                        }

                        PlaybackEvent.Idle -> {

                        }

                        else -> {

                        }
                    }
                    // Stored after handling, so every branch above compares against the previous
                    // state.
                    playbackState = event.state
                }

                is PlayerEvent3.SourceChanged -> {
                    // A new source clears all flags and assigns a new session id, so the next Play
                    // or AdStart opens a new session.
                    resetSession()
                }


                is PlayerEvent3.Error -> {
                    // Errors are tracked whether or not a session is open.
                    eba.trackError(
                        buildContentMedia(configuration, player, mediaContexts),
                        buildError(event.error),
                        createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration),
                        buildMediaQoe(player),
                        buildPlayerState(player),
                        buildPlayer(configuration.environment)
                    )
                }

                is PlayerEvent3.MediaError -> {
                    // Only the exception's toString text is kept as the error message.
                    eba.trackError(
                        buildContentMedia(configuration, player, mediaContexts),
                        buildError(event.exception.toString()),
                        createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration),
                        buildMediaQoe(player),
                        buildPlayerState(player),
                        buildPlayer(configuration.environment)
                    )
                }

                is PlayerEvent3.Analytics -> {
                    // Only seek events are tracked here; all other analytics events are ignored.
                    when (val analyticsEvent = event.event) {
                        is SeekEvent.Seeking -> {
                            // Seeks before the first content play are ignored.
                            if (contentStarted && !seeking) {
                                seeking = true
                                eba.trackSeekStart(
                                    createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration, seekPosition ?: player.currentTime()),
                                    buildPlayerState(player)
                                )
                            }
                        }

                        is SeekEvent.SeekEnd -> {
                            if (contentStarted && seeking) {
                                seeking = false
                                // The target is stored so that a seek start arriving before the
                                // next TimeUpdate reports this position.
                                seekPosition = analyticsEvent.time
                                eba.trackSeekEnd(
                                    createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration, analyticsEvent.time),
                                    buildPlayerState(player)
                                )
                            }
                        }

                        else -> {}
                    }
                }

                is PlayerEvent3.AdStart -> {
                    // Remembered so that later pause and resume states, which carry only an ad
                    // flag, can describe the ad.
                    adInfo = event.adInfo
                    // An ad before any content opens the session; unlike Play, this branch does
                    // not set lastSyncTime.
                    if (!sessionStarted) {
                        eba.trackSessionStart(
                            createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration),
                            buildContentMedia(configuration, player, mediaContexts),
                            getProgramContext(), getSeasonContext(), getEpisodeContext(),
                            buildPlayer(configuration.environment), getPageContext(),
                            buildPlayerState(player)
                        )
                        sessionStarted = true
                    }

                    eba.trackAdPlay(createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration), buildPlayerState(player), toAd(event.adInfo))
                }

                is PlayerEvent3.AdSkip -> {
                    eba.trackAdSkip(createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration), buildPlayerState(player), toAd(event.adInfo))
                }

                is PlayerEvent3.AdEnd -> {
                    // After adInfo is cleared, ad pause and resume states are skipped until the
                    // next AdStart.
                    eba.trackAdComplete(createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration), buildPlayerState(player), toAd(event.adInfo))
                    adInfo = null
                }

                is PlayerEvent3.QualityChange -> {
                    // Quality changes outside an open session are dropped.
                    if (sessionStarted) {
                        eba.trackQualityChange(
                            createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration),
                            buildMediaQoe(player),
                            buildPlayerState(player),
                            buildPlayer(configuration.environment),
                            buildContentMedia(configuration, player, mediaContexts),
                            event.description
                        )
                    }
                }

                is PlayerEvent3.VolumeChanged -> {
                    // noop
                }

                is PlayerEvent3.WillEnterPiP -> {
                    // noop
                }

                is PlayerEvent3.WillExitPiP -> {
                    // noop
                }

                is PlayerEvent3.PresentationModeChanged -> {
                    // noop
                }

                is PlayerEvent3.TextTrackVisibilityChanged -> {
                    // noop
                }

                is PlayerEvent3.MetaDataUpdated -> {
                    // noop
                }

                is PlayerEvent3.PlaylistUpdate -> {
                    // noop
                }

                is PlayerEvent3.DurationChanged -> {
                    // noop
                }

                is PlayerEvent3.AdLoaded -> {
                    // noop
                }

                is PlayerEvent3.Action -> {
                    // noop
                }

                is PlayerEvent3.AdBreakStart -> {
                    // noop
                }

                is PlayerEvent3.AdBreakEnd -> {
                    // noop
                }

                is PlayerEvent3.TimeUpdate -> {
                    // Each tick records the position, which a later seek start uses.
                    seekPosition = event.currentTime
                    val currentTime = System.currentTimeMillis() / 1000
                    // Seconds since the last sync; when lastSyncTime is null the interval is
                    // counted from zero, which gives the whole epoch time in seconds.
                    val updateInterval = (currentTime - (lastSyncTime ?: 0)).toInt()
                    // Keep-alive applies only when a numeric, non-NaN duration is known and the
                    // player is not showing an ad.
                    val shouldKeepAlive = event.duration?.let { !it.isNaN() && !player.isPlayingAd } ?: false
                    // No update is sent within 3 seconds of the last sync.
                    if (sessionStarted && updateInterval > 3) {
                        val doSessionUpdate = if (player.isLivestream) {
                            // Livestreams update only when the interval is an exact multiple of
                            // 300 seconds, for example at 300 or 600 but not 301, so a tick has to
                            // land on that second.
                            updateInterval % 300 == 0
                        } else if (shouldKeepAlive) {
                            val duration = event.duration ?: 0.0
                            // For on-demand content the timing decision is left to
                            // EbaMappings.shouldUpdateSession, given duration, position, current
                            // epoch seconds and the last sync.
                            EbaMappings.shouldUpdateSession(duration, event.currentTime, currentTime, lastSyncTime)
                        } else {
                            false
                        }
                        if (doSessionUpdate) {
                            eba.trackSessionUpdate(
                                createMediaSession(configuration.mediaSessionIds.currentMediaSessionId, player, configuration),
                                buildPlayerState(player)
                            )
                            // Restarts the interval used by the checks above.
                            lastSyncTime = (System.currentTimeMillis() / 1000).toInt()
                        }
                    }
                }
            }
        }

        override fun dispose() {
        }


        /**
         * Only the message is filled; the other two fields stay null.
         */
        private fun buildError(message: String): Error {
            return Error(message, null, null)
        }

        /**
         * Video bitrate and codec are set only for video controllers and audio bitrate only for
         * audio controllers, while bandwidth comes from any controller.
         */
        private fun buildMediaQoe(player: VrtPlayerController): MediaQoe {
            return MediaQoe(
                player.let { it as? VrtVideoPlayerController }?.bitrate,
                player.let { it as? VrtAudioPlayerController }?.bitrate,
                null,
                player.bandwidth,
                null,
                null,
                player.let { it as? VrtVideoPlayerController }?.codec?.toString(),
                null,
                null,
                null
            )
        }

        /**
         * Volume becomes a truncated percentage: 0.75 gives 75 and 0.999 gives 99. Video-only
         * properties are false for audio controllers, and airplay and transcript are always false.
         */
        private fun buildPlayerState(player: VrtPlayerController): PlayerState {
            return PlayerState(
                volume = (player.volume * 100).toInt(),
                mute = player.isMuted,
                fullscreen = (player as? VrtVideoPlayerController)?.isFullscreen ?: false,
                pictureInPicture = player.let { it as? VrtVideoPlayerController }?.isInPip ?: false,
                chromecast = player.isCast,
                airplay = false,
                subtitles = player.let { it as? VrtVideoPlayerController }?.hasActiveTextTracks() ?: false,
                subtitlesSize = null,
                transcript = false,
                playSpeed = player.playbackSpeed.toFloat()
            )
        }

        /**
         * Development and Staging both map to the staging environment, and any Env.Local instance
         * maps to local.
         */
        private fun buildPlayer(environment: Env): Player {
            return Player(
                name = "be.zaltator.mobile.lib",
                version = "21.6.2",
                id = playerId.toString(),
                environment = when (environment) {
                    Env.Development,
                    Env.Staging -> Environment.stag

                    is Env.Local -> Environment.local
                    Env.Production -> Environment.prod
                }
            )
        }

        /**
         * A metadata context whose schema contains the content media URI is returned unchanged.
         * Otherwise a ContentMedia is built from the configuration and the live player state.
         */
        private fun buildContentMedia(configuration: MediaItem, player: VrtPlayerController, mediaContexts: List<MapSchema>?): Schema {
            // A content media context supplied with the metadata takes precedence
            if (mediaContexts?.firstOrNull { it.schema.contains("iglu:be.zaltator/context_content_media/jsonschema") } != null) {
                return mediaContexts.first { it.schema.contains("iglu:be.zaltator/context_content_media/jsonschema") }
            } else {
                // The name falls back from analytics title to title, then the loaded media title,
                // then a placeholder. Length is in milliseconds and null for livestreams, so 12.5
                // s gives 12500.
                return ContentMedia(
                    name = configuration.metaData?.analyticsTitle ?: configuration.metaData?.title ?: mediaInfo?.title ?: "[unknown]",
                    id = configuration.displayName,
                    publicationId = (configuration.mediaUri as? MediaUri.Vrt)?.mediaReference,
                    length = (if (!player.isLivestream) (player.duration * 1000).toInt() else null),
                    type = when (configuration.mediaType) {
                        // Maps the library's media type onto the schema's own enum.
                        MediaType.Audio -> be.zaltator.eba.schemas.MediaType.audio
                        MediaType.Video -> be.zaltator.eba.schemas.MediaType.video
                    },
                    subtype = configuration.headers?.get("media_subtype")?.let { EbaMappings.toMediaSubtype(it) } ?: fallbackMediaSubtype,
                    streamType = if (player.isLivestream) StreamType.live else StreamType.ondemand,
                    contentBrand = configuration.headers?.get("contentBrand")?.let { EbaMappings.toContentBrand(it) } ?: fallbackContentBrand
                )
            }
        }

        /**
         * Each metadata entry becomes one MapSchema keyed by its schema name; the result is null
         * when the metadata or its contexts are absent.
         */
        private fun createMediaContexts(configuration: MediaItem): List<MapSchema>? {
            return configuration.metaData?.ebaContexts?.map {
                MapSchema(
                    schema = it.key,
                    map = it.value
                )
            }
        }

        /**
         * The match is a substring test, so the first context in list order whose schema contains
         * this URI wins.
         */
        private fun getPageContext(): MapSchema? {
            return mediaContexts?.firstOrNull { it.schema.contains("iglu:be.zaltator/context_page/jsonschema") }
        }

        private fun getProgramContext(): MapSchema? {
            return mediaContexts?.firstOrNull { it.schema.contains("iglu:be.zaltator/context_content_program/jsonschema") }
        }

        private fun getSeasonContext(): MapSchema? {
            return mediaContexts?.firstOrNull { it.schema.contains("iglu:be.zaltator/context_content_season/jsonschema") }
        }

        private fun getEpisodeContext(): MapSchema? {
            return mediaContexts?.firstOrNull { it.schema.contains("iglu:be.zaltator/context_content_episode/jsonschema") }
        }

        /**
         * The position defaults to the player's current time in seconds; seek tracking passes its
         * own position instead.
         */
        private fun createMediaSession(sessionId: String, player: VrtPlayerController, configuration: MediaItem, currentTime: Double = player.currentTime()): MediaSession {
            var currentTime: Double? = currentTime
            // Livestreams report no position, which also makes the progress below null.
            if (player.isLivestream) {
                currentTime = null
            }
            // The fourth argument is the position in milliseconds, or the current epoch seconds
            // when there is no position. The fifth is the same position left as null.
            return MediaSession(
                sessionId,
                configuration.mediaSessionIds.originalMediaSessionId,
                configuration.mediaSessionIds.previousMediaSessionId,
                (currentTime?.times(1000))?.toInt() ?: (System.currentTimeMillis() / 1000).toInt(),
                (currentTime?.times(1000))?.toInt(),
                run {
                    // A NaN duration is treated as zero, which yields null progress instead of a
                    // division.
                    val duration = player.duration.let { if (it.isNaN()) 0.0 else it }
                    // For example, 30 s of a 120 s item gives 25.0.
                    val progressPercent = if (duration == 0.0 || currentTime == null) null else currentTime.div(duration).times(100)
                    if (player.isLivestream) null else progressPercent?.let { if (it.isNaN()) 0.0 else it }?.let {
                        // Rounded up to two decimals from the decimal string form, which avoids
                        // the binary expansion of the double, so 33.3333 becomes 33.34.
                        BigDecimal(it.toString()).setScale(2, RoundingMode.UP)
                    }?.toFloat()
                }
            )
        }

        /**
         * Ad length converts seconds to milliseconds, with a missing or NaN duration giving 0;
         * every ad is labelled preroll.
         */
        private fun toAd(adInfo: AdInfo): Ad {
            return Ad(
                name = adInfo.info,
                id = adInfo.adId,
                length = adInfo.duration?.toDouble()?.let { if (it.isNaN()) 0.0 else it }?.times(1000)?.toInt() ?: 0,
                type = null,
                adbreakName = AdBreakName.preroll,
                advertiser = adInfo.advertiser,
                publisher = null,
                publishTimestamp = null,
                labels = null
            )
        }

        /**
         * Clears every flag and cached value, so the next Play or AdStart starts a new session.
         */
        private fun resetSession() {
            playbackState = PlaybackEvent.Idle
            resumePending = false
            seeking = false
            sessionStarted = false
            contentStarted = false
            lastSyncTime = null
            seekPosition = null
            playerId = UUID.randomUUID()
            mediaContexts = null
            mediaInfo = null
            adInfo = null
            // The same new id becomes both original and current, while the previous id is left as
            // it was. Nothing is written when the player has no configuration.
            UUID.randomUUID().toString().let { newMediaSessionId ->
                player.configuration?.mediaSessionIds?.originalMediaSessionId = newMediaSessionId
                player.configuration?.mediaSessionIds?.currentMediaSessionId = newMediaSessionId
            }
        }
    }
}
