package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.text.StringUtils;
import com.valsafen.android.internal.events3.JsEventType;

import java.util.HashMap;
import java.util.Map;

/**
 * A registry that can store/retrieve {@link EventType event types} by their name.
 *
 * @param <E> the type of event
 * @param <D> type of the event dispatcher
 */
public class EventTypeRegistry<E extends Event, D extends EventDispatcher> {

    /**
     * Keyed by JsEventType.getName(), so there is at most one type per name.
     */
    private Map<String, JsEventType<? extends E, D>> eventTypes = new HashMap<String, JsEventType<? extends E, D>>();

    /**
     * Returns the eventType for the provided name.
     *
     * @param name the name of the requested eventType
     * @param <T>  inferred from the provided name
     * @return the event type with the provided name
     */
    @SuppressWarnings("unchecked")
    public <T extends E> JsEventType<T, D> from(String name) {
        JsEventType<? extends E, D> eventType = eventTypes.get(name);

        // An unknown name throws IllegalArgumentException instead of returning null.
        if (eventType == null) {
            throw new IllegalArgumentException(StringUtils.concat("No EventTypes found for name [", name, "]"));
        }

        // Unchecked: T comes from the call site, so a wrong T only fails later as a
        // ClassCastException where the event is used.
        return (JsEventType<T, D>) eventType;
    }

    /**
     * Registers the specified eventtype with this registry.
     *
     * @param eventType the type to register
     * @param <T>       inferred from the provided eventType
     * @return the registered eventtype
     */
    public <T extends E> EventType<T> register(JsEventType<T, D> eventType) {
        // Registering another type under an existing name replaces the earlier one.
        eventTypes.put(eventType.getName(), eventType);
        return eventType;
    }

}
