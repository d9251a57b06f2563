package com.valsafen.android.internal.playback

import be.zaltator.player.core.EventHandlerFactory
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A registry to register or unregister factories for EventHandler creation.
 *
 * */
object EventHandlerRegistry {

  /**
   * Copy-on-write set: a factory registered twice is kept once, and iteration never fails during
   * concurrent changes.
   */
  private val factories = CopyOnWriteArraySet<EventHandlerFactory>()

  /**
   * Register an [EventHandlerFactory].
   * */
  fun register(factory: EventHandlerFactory) {
    factories.add(factory)
  }

  /**
   * Returns the live set, not a copy.
   */
  val registeredFactories: Collection<EventHandlerFactory>
    get() = factories

  fun unregister(factory: EventHandlerFactory) {
    factories.remove(factory)
  }
}
