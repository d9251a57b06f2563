package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.player.NoOpPlayer;

/**
 * Specialized {@link EventFactory} for player events.
 *
 * @param <E> the type of player event
 * @see PlayerEvent
 */
public interface PlayerEventFactory<E extends PlayerEvent> extends EventFactory<E, NoOpPlayer> {
}
