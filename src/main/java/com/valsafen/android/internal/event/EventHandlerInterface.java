package com.valsafen.android.internal.event;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.Event;

/**
 * Common type of the listeners and processors kept per event type by an EventListenerRegistry.
 */
public interface EventHandlerInterface<E extends Event> {
}
