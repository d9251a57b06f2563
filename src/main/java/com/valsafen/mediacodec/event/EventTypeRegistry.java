/*
 * Maps event type names to their EventTypeImpl objects so a type can be found by name. register
 * stores a type under its getName(); from looks it up.
 */
package com.valsafen.mediacodec.event;

import com.valsafen.android.internal.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class EventTypeRegistry {

    private Map<String, EventTypeImpl> eventTypes = new HashMap<>();

    public EventTypeImpl from(String name) {
        EventTypeImpl eventType = eventTypes.get(name);
        // An unknown name throws IllegalArgumentException rather than returning null.
        if (eventType == null) {
            throw new IllegalArgumentException(StringUtils.concat("No EventTypes found for name [", name, "]"));
        }
        return eventType;
    }

    public <EV extends Event<EV>> EventType<EV> register(EventTypeImpl<EV> eventType) {
        // Registering a second type with the same name replaces the first.
        eventTypes.put(eventType.getName(), eventType);
        return eventType;
    }

}
