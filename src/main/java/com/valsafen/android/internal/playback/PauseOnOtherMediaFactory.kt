/*
 * Pauses other players when one player loads or plays different media. Every player that gets a
 * handler from this factory is added to a shared list, and all of them receive the same handler.
 * When any player reports a reset or play, each other unpaused player whose mediaUri differs is
 * paused. On close, every player with the closed item's mediaUri leaves the list.
 */
package com.valsafen.android.internal.playback

import android.content.Context
import android.util.Log
import be.zaltator.player.core.EventHandler
import be.zaltator.player.core.EventHandlerFactory
import be.zaltator.player.core.VrtPlayerController
import java.util.concurrent.CopyOnWriteArrayList

/**
 * An [EventHandlerFactory] that hands the same [ConfigurationEventHandler] to every player.
 *
 * @property shouldLog log when a player is paused because other media is loading or playing.
 * The log tag is `VRT`.
 * */
class PauseOnOtherMediaFactory(
  val shouldLog: Boolean = false,
) : EventHandlerFactory {

  /**
   * Iteration uses a snapshot, so create and onClose may change the list while react filters it.
   */
  private val players = CopyOnWriteArrayList<VrtPlayerController>()

  private val handler: ConfigurationEventHandler = ConfigurationEventHandler(
    onLoad = ::react,
    onPlay = ::react,
    onClose = {
      players.removeAll { player ->
        val configuration = player.configuration
        // Every player sharing the closed mediaUri is dropped at once.
        configuration?.mediaUri == it.mediaUri
      }
    },
  )

  override fun create(
    context: Context,
    player: VrtPlayerController,
  ): EventHandler {
    players.add(player)

    return handler
  }

  private fun react(configuration: MediaItem) {
    // Players without a configuration are skipped, since null == true is false. Example: A (uri x,
    // playing), B (uri y, playing), C (uri y, paused); an event for y pauses only A.
    val otherPlayers = players.filter { player ->
      player.configuration?.let { it.mediaUri != configuration.mediaUri } == true
    }.filter {
      !it.isPaused
    }
    otherPlayers.forEach {
      if (shouldLog) {
        Log.d("VRT", "Different mediaUri loading or playing, will pause $it")
      }

      it.pause()
    }
  }

  /**
   * Event handler that calls the given lambdas on state updates of [PlayerEvent3].
   * */
  class ConfigurationEventHandler(
    val onLoad: (mediaConfiguration: MediaItem) -> Unit,
    val onPlay: (mediaConfiguration: MediaItem) -> Unit,
    val onClose: (mediaConfiguration: MediaItem) -> Unit,
  ) : EventHandler {

    override fun handle(
      event: PlayerEvent3,
      configuration: MediaItem,
    ) {
      when (event) {
        is PlayerEvent3.StateUpdated -> {
          val state = event.state
          // Reset is treated as a load.
          when (state) {
            is PlaybackEvent.Reset -> onLoad(configuration)
            is PlaybackEvent.Play -> onPlay(configuration)
            is PlaybackEvent.Closed -> onClose(configuration)
            else -> Unit
          }
        }
        else -> Unit
      }
    }

    /**
     * The handler is shared by all players, so disposing it leaves the player list untouched.
     */
    override fun dispose() {}
  }
}
