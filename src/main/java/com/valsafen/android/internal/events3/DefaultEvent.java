/*
 * Immutable event value that pairs an event type with the date it was created; both are fixed at
 * construction and returned exactly as given.
 */
package com.valsafen.android.internal.events3;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

public class DefaultEvent<E extends Event> implements Event<E> {
    private final EventType<E> type;
    private final Date date;

    public DefaultEvent(EventType<E> type, Date date) {
        this.type = type;
        this.date = date;
    }

    @Override
    public String toString() {
        // Renders as Event{type=..., date=...}, using the type's own toString, which for a
        // JsEventType is its name.
        return new StringBuilder("Event{type=").append(this.type).append(", date=").append(this.date).append('}').toString();
    }

    @Override
    @NonNull
    public Date getDate() {
        return this.date;
    }

    @Override
    @NonNull
    public EventType<E> getType() {
        return this.type;
    }
}
