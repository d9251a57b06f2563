package com.valsafen.android.api.event;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

/**
 * The type of an event; dispatchers key their listeners on it.
 */
public interface EventType<E extends Event> {
    String getName();
}
