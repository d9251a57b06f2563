/*
 * Keeps a list of listeners for each event type, together with the dispatcher they belong to. Each
 * list is a copy-on-write list created on the first add, and callers receive snapshot copies, so
 * they can iterate while listeners are added or removed. Event types are looked up by map key, or
 * by name through getType.
 */
package com.valsafen.android.internal.events3;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventHandlerInterface;
import com.valsafen.android.internal.event.InternalEventDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class EventListenerRegistry<E extends Event, EL extends EventHandlerInterface> {

    private final InternalEventDispatcher<? super E> dispatcher;
    private final Map<EventType, CopyOnWriteArrayList<EL>> listeners = new HashMap<>();

    public EventListenerRegistry(InternalEventDispatcher<? super E> dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void addListener(EventType<E> eventType, EL eventListener) {
        // Creates the list on the first registration. Adding the same listener twice keeps both
        // entries.
        if (listeners.get(eventType) == null) {
            listeners.put(eventType, new CopyOnWriteArrayList<>());
        }
        listeners.get(eventType).add(eventListener);
    }

    @NonNull
    public List<EL> getListenersCopy(EventType<E> eventType) {
        List<EL> list = listeners.get(eventType);
        // Returns an independent list, empty rather than null for an unknown type, so callers may
        // modify it freely.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * @param eventTypeName
     * @return the registered event type with the given name, or null if there is none
     */

    public EventType<E> getType(String eventTypeName) {
        // A linear scan over the registered types. Only types that have had a listener added are
        // found, even if their list is now empty.
        for (EventType eventType : listeners.keySet()) {
            if (eventType.getName().equals(eventTypeName)) {
                return eventType;
            }
        }
        return null;
    }

    public void removeListener(EventType<E> eventType, EL eventListener) {
        List<EL> list = listeners.get(eventType);
        if (list != null) {
            list.remove(eventListener);
        }
    }

    public InternalEventDispatcher<? super E> getDispatcher() {
        return dispatcher;
    }

    public <E extends Event> boolean hasListeners(EventType<E> eventType) {
        return listeners.get(eventType) != null && !listeners.get(eventType).isEmpty();
    }


}
