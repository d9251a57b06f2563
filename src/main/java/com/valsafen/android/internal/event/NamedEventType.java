package com.valsafen.android.internal.event;

// Player SDK internal type: an event type known by its name only (the player's and the ads' own types).

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

public final class NamedEventType<E extends Event> implements EventType<E> {
    private final String name;

    public NamedEventType(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
