package com.valsafen.android.api.event;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import java.util.Date;

/**
 * An event of type {@code E}, dispatched by an {@link EventDispatcher}.
 */
public interface Event<E extends Event> {
    EventType<E> getType();

    Date getDate();
}
