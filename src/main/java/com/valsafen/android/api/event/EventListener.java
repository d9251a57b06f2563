package com.valsafen.android.api.event;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.internal.event.EventHandlerInterface;

public interface EventListener<E extends Event> extends EventHandlerInterface<E> {
    void handleEvent(E event);
}
