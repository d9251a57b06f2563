package com.valsafen.android.api.event.player;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.Event;

/**
 * Base of the events a {@link com.valsafen.android.api.player.Player} dispatches.
 */
public interface PlayerEvent<E extends PlayerEvent<E>> extends Event<E> {
}
