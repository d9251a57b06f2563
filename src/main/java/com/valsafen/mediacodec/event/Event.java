/*
 * Base class of all events, holding an EventType fixed at construction. The self type parameter
 * ties each subclass to an EventType of its own class.
 */
package com.valsafen.mediacodec.event;

import com.valsafen.android.internal.builders.StringBuilderUtil;

public abstract class Event<SELF extends Event<SELF>> {

    private final EventType<SELF> type;

    public Event(EventType<SELF> type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only the type, for example "Event{type=" followed by the type's text and "}".
        return StringBuilderUtil.newStringBuilder("Event{type=").append(type)
                .append('}').toString();
    }

    public EventType<SELF> getType() {
        return type;
    }
}
