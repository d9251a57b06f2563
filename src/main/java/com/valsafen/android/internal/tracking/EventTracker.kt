/*
 * Turns typed tracking calls into Snowplow self-describing events. Each public track method pairs
 * one event schema with the context schemas it needs and passes them to trackEvent. trackEvent
 * calls sendEvent, which threads the contexts through every plugin in order, converts each schema
 * with toSelfDescribing and hands the result to the Snowplow TrackerController. Buffer, error and
 * quality-change events are sent only when qoeEnabled is true; by default the factory draws that
 * flag at random, once per tracker. The Factory builds the Snowplow tracker from a SnowplowConfig,
 * and createWithDeviceInfo puts two interceptors ahead of any extra plugins.
 */
package com.valsafen.android.internal.tracking

import android.content.Context
import be.zaltator.eba.Schema
import be.zaltator.eba.schemas.Ad
import be.zaltator.eba.schemas.Banner
import be.zaltator.eba.schemas.BannerClick
import be.zaltator.eba.schemas.BannerImpression
import be.zaltator.eba.schemas.Link
import be.zaltator.eba.schemas.LinkClick
import be.zaltator.eba.schemas.ListClick
import be.zaltator.eba.schemas.ListElement
import be.zaltator.eba.schemas.ListImpression
import be.zaltator.eba.schemas.MediaAdComplete
import be.zaltator.eba.schemas.MediaAdPause
import be.zaltator.eba.schemas.MediaAdPlay
import be.zaltator.eba.schemas.MediaAdResume
import be.zaltator.eba.schemas.MediaAdSkip
import be.zaltator.eba.schemas.MediaBufferEnd
import be.zaltator.eba.schemas.MediaBufferStart
import be.zaltator.eba.schemas.MediaContentComplete
import be.zaltator.eba.schemas.MediaContentPause
import be.zaltator.eba.schemas.MediaContentPlay
import be.zaltator.eba.schemas.MediaContentResume
import be.zaltator.eba.schemas.MediaError
import be.zaltator.eba.schemas.MediaQoe
import be.zaltator.eba.schemas.MediaQualityChange
import be.zaltator.eba.schemas.MediaSeekEnd
import be.zaltator.eba.schemas.MediaSeekStart
import be.zaltator.eba.schemas.MediaSession
import be.zaltator.eba.schemas.MediaSessionEnd
import be.zaltator.eba.schemas.MediaSessionStart
import be.zaltator.eba.schemas.MediaSessionUpdate
import be.zaltator.eba.schemas.MediaStateAirPlay
import be.zaltator.eba.schemas.MediaStateChromecast
import be.zaltator.eba.schemas.MediaStateMute
import be.zaltator.eba.schemas.MediaStateVolume
import be.zaltator.eba.schemas.Overlay
import be.zaltator.eba.schemas.OverlayClick
import be.zaltator.eba.schemas.OverlayImpression
import be.zaltator.eba.schemas.Page
import be.zaltator.eba.schemas.PageImpression
import be.zaltator.eba.schemas.Player
import be.zaltator.eba.schemas.PlayerState
import be.zaltator.eba.schemas.Push
import be.zaltator.eba.schemas.PushArrival
import be.zaltator.eba.schemas.PushOpen
import be.zaltator.eba.schemas.Target
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.valsafen.android.internal.debug.DebugSessionPrefs
import com.valsafen.android.internal.debugplugin.DebugInterceptor
import com.valsafen.android.internal.debugplugin.PlatformSchemaInterceptor
import kotlin.random.Random

/**
 * Every event goes to sdk. Plugins run in list order, so later plugins receive what earlier ones
 * returned. qoeEnabled stays fixed for the tracker's whole life.
 */
class EventTracker(
  private val sdk: TrackerController,
  private val plugins: List<EventPlugin>,
  private val qoeEnabled: Boolean,
) {
  /**
   * Sends exactly one event per call. An empty plugin list sends the given contexts unchanged.
   */
  private fun sendEvent(schema: Schema, analytics: List<Schema>) {
    // The fold starts from ContextList(analytics) and passes each plugin the result of the
    // previous one, so plugins [A, B] send B.enrich(A.enrich(start)).
    val contextList = plugins.fold(ContextList(analytics)) { acc, plugin ->
      plugin.enrich(acc)
    }
    // Only eventData is kept from each converted context, and entities takes these. Null
    // properties are already dropped and keys lower-cased by toSelfDescribing.
    val schemas = contextList.contexts.map { it.toSelfDescribing().eventData }

    // The event schema goes through the same conversion, so its null fields are also left out.
    sdk.track(schema.toSelfDescribing().entities(schemas))
  }

  /**
   * Ad events carry session, player state and ad, in that order, as the starting list the plugins
   * receive.
   */
  fun trackAdComplete(mediaSession: MediaSession, playerState: PlayerState, ad: Ad) {
    trackEvent(MediaAdComplete(), listOf(mediaSession, playerState, ad))
  }

  fun trackAdPause(mediaSession: MediaSession, playerState: PlayerState, ad: Ad) {
    trackEvent(MediaAdPause(), listOf(mediaSession, playerState, ad))
  }

  fun trackAdPlay(mediaSession: MediaSession, playerState: PlayerState, ad: Ad) {
    trackEvent(MediaAdPlay(), listOf(mediaSession, playerState, ad))
  }

  fun trackAdResume(mediaSession: MediaSession, playerState: PlayerState, ad: Ad) {
    trackEvent(MediaAdResume(), listOf(mediaSession, playerState, ad))
  }

  fun trackAdSkip(mediaSession: MediaSession, playerState: PlayerState, ad: Ad) {
    trackEvent(MediaAdSkip(), listOf(mediaSession, playerState, ad))
  }

  /**
   * Cast and AirPlay state events are not gated by qoeEnabled, unlike buffer and error events.
   */
  fun trackChromecastState(mediaSession: MediaSession, playerState: PlayerState) {
    trackEvent(MediaStateChromecast(), listOf(mediaSession, playerState))
  }

  fun trackAirPlayState(mediaSession: MediaSession, playerState: PlayerState) {
    trackEvent(MediaStateAirPlay(), listOf(mediaSession, playerState))
  }

  fun trackBannerClick(banner: Banner, target: Target) {
    trackEvent(BannerClick(), listOf(banner, target))
  }

  fun trackBannerImpression(banner: Banner, target: Target) {
    trackEvent(BannerImpression(), listOf(banner, target))
  }

  /**
   * Skipped silently unless qoeEnabled. With the factory default only about 1 in 100 trackers has
   * it set, so most buffer events are never sent.
   */
  fun trackBufferEnd(mediaSession: MediaSession, playerState: PlayerState, mediaQoe: MediaQoe) {
    if (qoeEnabled) {
      trackEvent(MediaBufferEnd(), listOf(mediaSession, playerState, mediaQoe))
    }
  }

  /**
   * Same QoE guard as trackBufferEnd.
   */
  fun trackBufferStart(
    mediaSession: MediaSession,
    playerState: PlayerState,
    mediaQoe: MediaQoe,
  ) {
    if (qoeEnabled) {
      trackEvent(MediaBufferStart(), listOf(mediaSession, playerState, mediaQoe))
    }
  }

  fun trackContentComplete(mediaSession: MediaSession, playerState: PlayerState) {
    trackEvent(MediaContentComplete(), listOf(mediaSession, playerState))
  }

  fun trackContentPause(mediaSession: MediaSession, playerState: PlayerState) {
    trackEvent(MediaContentPause(), listOf(mediaSession, playerState))
  }

  fun trackContentPlay(mediaSession: MediaSession, playerState: PlayerState) {
    trackEvent(MediaContentPlay(), listOf(mediaSession, playerState))
  }

  fun trackContentResume(mediaSession: MediaSession, playerState: PlayerState) {
    trackEvent(MediaContentResume(), listOf(mediaSession, playerState))
  }

  /**
   * contentMedia is any Schema, so the caller chooses the content type sent.
   */
  fun trackError(
    contentMedia: Schema,
    error: be.zaltator.eba.schemas.Error,
    mediaSession: MediaSession,
    mediaQoe: MediaQoe,
    playerState: PlayerState,
    player: Player,
  ) {
    // Errors count as QoE here: with qoeEnabled false even the error is not tracked.
    if (qoeEnabled) {
      trackEvent(
        MediaError(),
        listOf(
          contentMedia,
          error,
          mediaSession,
          mediaQoe,
          playerState,
          player,
        ),
      )
    }
  }

  fun trackLinkClick(link: Link) {
    trackEvent(LinkClick(), listOf(link))
  }

  /**
   * The fully qualified List is the schema type, not kotlin.collections.List, which this class
   * also uses.
   */
  fun trackListClick(list: be.zaltator.eba.schemas.List, listElement: ListElement, target: Target) {
    trackEvent(ListClick(), listOf(list, listElement, target))
  }

  fun trackListImpression(list: be.zaltator.eba.schemas.List, listElement: ListElement, target: Target) {
    trackEvent(ListImpression(), listOf(list, listElement, target))
  }

  fun trackMuteState(mediaSession: MediaSession, playerState: PlayerState) {
    trackEvent(MediaStateMute(), listOf(mediaSession, playerState))
  }

  fun trackOverlayClick(overlay: Overlay) {
    trackEvent(OverlayClick(), listOf(overlay))
  }

  fun trackOverlayImpression(overlay: Overlay) {
    trackEvent(OverlayImpression(), listOf(overlay))
  }

  /**
   * The vararg contexts are spread after page, so page is always the first context. With no extras
   * only the page is sent.
   */
  fun trackPageImpression(page: Page, vararg contexts: Schema) {
    trackEvent(PageImpression(), listOf(page, *contexts))
  }

  fun trackPushArrival(push: Push, page: Page) {
    trackEvent(PushArrival(), listOf(push, page))
  }

  fun trackPushOpen(push: Push, page: Page) {
    trackEvent(PushOpen(), listOf(push, page))
  }

  fun trackQualityChange(
    mediaSession: MediaSession,
    mediaQoe: MediaQoe,
    playerState: PlayerState,
    player: Player,
    contentMedia: Schema,
    reason: String,
  ) {
    // reason travels on the event schema itself, not as a context. This event is also gated by
    // qoeEnabled.
    if (qoeEnabled) {
      trackEvent(
        MediaQualityChange(reason = reason),
        listOf(mediaSession, mediaQoe, playerState, player, contentMedia),
      )
    }
  }

  fun trackSeekEnd(mediaSession: MediaSession, playerState: PlayerState) {
    trackEvent(MediaSeekEnd(), listOf(mediaSession, playerState))
  }

  fun trackSeekStart(mediaSession: MediaSession, playerState: PlayerState) {
    trackEvent(MediaSeekStart(), listOf(mediaSession, playerState))
  }

  fun trackSessionEnd(mediaSession: MediaSession, playerState: PlayerState) {
    trackEvent(MediaSessionEnd(), listOf(mediaSession, playerState))
  }

  /**
   * Null optional contexts are removed, so later contexts move up. With only optionalContext2 set,
   * the list is session, content, optionalContext2, player, playerState.
   */
  fun trackSessionStart(
    mediaSession: MediaSession,
    contentMedia: Schema,
    optionalContext1: Schema?,
    optionalContext2: Schema?,
    optionalContext3: Schema?,
    player: Player,
    optionalContext4: Schema?,
    playerState: PlayerState,
  ) {
    trackEvent(
      MediaSessionStart(),
      listOfNotNull(
        mediaSession,
        contentMedia,
        optionalContext1,
        optionalContext2,
        optionalContext3,
        player,
        optionalContext4,
        playerState,
      ),
    )
  }

  fun trackSessionUpdate(mediaSession: MediaSession, playerState: PlayerState) {
    trackEvent(MediaSessionUpdate(), listOf(mediaSession, playerState))
  }

  fun trackVolumeState(mediaSession: MediaSession, playerState: PlayerState) {
    trackEvent(MediaStateVolume(), listOf(mediaSession, playerState))
  }

  /**
   * Entry point for custom events as well. Every typed method goes through here, so plugins and
   * conversion apply to all events alike. An empty contexts list is allowed.
   */
  fun trackEvent(event: Schema, contexts: List<Schema>) {
    sendEvent(event, contexts)
  }

  /**
   * Factory methods to build trackers; both draw the QoE sample with QOE_SAMPLING_RATIO.
   */
  companion object Factory {
    /**
     * The qoeEnabled default is evaluated on each call, so each created tracker draws
     * independently. Random.nextDouble gives a value in [0, 1): a draw of 0.004 enables QoE, while
     * 0.5 does not.
     */
    fun create(
      context: Context,
      config: SnowplowConfig,
      plugins: List<EventPlugin> = emptyList(),
      qoeEnabled: Boolean = Random.nextDouble(0.0, 1.0) <= QOE_SAMPLING_RATIO,
    ): EventTracker {
      // Events are sent to the endPoint held by the environment chosen in config.
      val networkConfiguration = com.snowplowanalytics.snowplow.configuration.NetworkConfiguration(config.env.endPoint)

      // Platform context, application context and screen-view autotracking are switched off, so
      // the SDK does not attach those contexts or record screen views by itself.
      val trackerConfiguration = com.snowplowanalytics.snowplow.configuration.TrackerConfiguration(config.appId).let {
        it.platformContext = false
        it.screenViewAutotracking = false
        it.applicationContext = false
        it
      }

      // Every tracker built here uses the fixed namespace sp1.
      val tracker = com.snowplowanalytics.snowplow.Snowplow.createTracker(
        context,
        "sp1",
        networkConfiguration,
        trackerConfiguration,
      )

      return EventTracker(
        sdk = tracker,
        plugins = plugins,
        qoeEnabled = qoeEnabled,
      )
    }

    /**
     * Works like create, but always puts PlatformSchemaInterceptor first and DebugInterceptor
     * second. extraPlugins therefore run after them and receive the contexts those two return.
     */
    fun createWithDeviceInfo(
      context: Context,
      config: SnowplowConfig,
      deviceInfo: PlatformInfo,
      extraPlugins: List<EventPlugin> = emptyList(),
      qoeEnabled: Boolean = Random.nextDouble(0.0, 1.0) <= QOE_SAMPLING_RATIO,
    ): EventTracker {
      val allPlugins = buildList {
        add(PlatformSchemaInterceptor(config, deviceInfo))
        // The debug session preferences are read from config.preferencesSuiteName, which may be
        // null.
        add(
          DebugInterceptor(
            DebugSessionPrefs(context, config.preferencesSuiteName),
          ),
        )
        addAll(extraPlugins)
      }
      // Delegates to create, so the network and tracker settings there apply here too.
      return create(context, config, allPlugins, qoeEnabled)
    }

    // Share of trackers that send QoE events
    private const val QOE_SAMPLING_RATIO = 0.01
  }
}
