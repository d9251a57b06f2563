package com.valsafen.android.api.event;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public interface EventListener<E extends Event> {
    void handleEvent(E event);
}
