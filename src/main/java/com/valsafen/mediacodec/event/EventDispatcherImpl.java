/*
 * Registers listeners per event type and delivers events asynchronously through a Handler on the
 * looper of the thread that built this dispatcher. Dispatch queues a task that looks up the
 * listeners when it runs, not when dispatched. Each listener is called in order, and a failing one
 * is logged without stopping the rest.
 */
package com.valsafen.mediacodec.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcherImpl implements EventDispatcher {

    private static final String TAG = "EventDispatcher";
    /**
     * Copy-on-write lists let a listener add or remove listeners while an event is being delivered
     * without disturbing the loop in progress.
     */
    private final Map<EventType<?>, CopyOnWriteArrayList<EventListener<?>>> eventListenersMap = new HashMap<>();

    /**
     * Bound to the calling thread's looper, so every event is handled on that thread.
     */
    private final Handler handler = new Handler(Looper.myLooper());


    @Override
    public <E extends Event<?>> void addEventListener(EventType<E> eventType, EventListener<? super E> listener) {
        // The first listener for a type creates its list; adding the same listener twice stores it
        // twice, so it is called twice per event.
        if (eventListenersMap.get(eventType) == null) {
            eventListenersMap.put(eventType, new CopyOnWriteArrayList<>());
        }
        eventListenersMap.get(eventType).add(listener);
    }

    @Override
    public void dispatchEvent(Event<?> event) {
        EventType<?> eventType = event.getType();
        // Delivery happens later on the handler's thread, so the event must not be changed after
        // dispatching.
        handler.post(() -> {
            if (eventListenersMap.get(eventType) == null) {
                return;
            }
            for (EventListener listener : eventListenersMap.get(eventType)) {
                // An exception from one listener is caught and logged, and the remaining listeners
                // still run.
                try {
                    listener.handleEvent(event);
                } catch (Exception e) {
                    Log.e(TAG, "Listener failed while handling event " + eventType, e);
                }
            }
        });
    }

    /**
     * Removes the event listeners.
     *
     * @param eventType  An event type object, must match the type of the listener.
     * @param listener The event listener to remove.
     * @param <EV>     The event type.
     */
    @Override
    public synchronized <EV extends Event<?>> void removeEventListener(EventType<EV> eventType, EventListener<? super EV> listener) {
        if (eventListenersMap.get(eventType) == null) {
            return;
        }
        // Removes one occurrence; a listener added twice needs two removals.
        eventListenersMap.get(eventType).remove(listener);
        // Dropping an emptied list lets dispatch return early for that type.
        if (eventListenersMap.get(eventType).isEmpty()) {
            eventListenersMap.remove(eventType);
        }
    }

    @Override
    public void dispatchEvent(EventType<EmptyEvent> eventType) {
        // Wraps the type in an EmptyEvent for events that carry no data.
        dispatchEvent(new EmptyEvent(eventType));
    }

    @Override
    public <EV extends Event<?>> void addEventListener(EventType<EV>[] eventTypes, EventListener<? super EV> listener) {
        for (EventType<EV> eventType : eventTypes) {
            addEventListener(eventType, listener);
        }
    }

    @Override
    public <EV extends Event<?>> void removeEventListener(EventType<EV>[] eventTypes, EventListener<? super EV> listener) {
        for (EventType<EV> eventType : eventTypes) {
            removeEventListener(eventType, listener);
        }
    }

    public synchronized void clearEventListeners() {
        eventListenersMap.clear();
    }
}
