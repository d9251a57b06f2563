package com.valsafen.android.internal.events3;

import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventHandlerInterface;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.playerutil.ThreadUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utility class handling and connecting Javascript event listeners and Android handlers.
 */
public abstract class AbstractJsEventDispatcher {

    /**
     * Both maps are keyed by the dispatcher's JS reference, with one registry per reference.
     */
    public final WebViewScripts javaScript;
    public final Map<String, EventListenerRegistry<? extends Event, EventListener>> eventListenersMap;
    public final Map<String, EventListenerRegistry<? extends Event, EventProcessor>> eventProcessorsMap;

    public AbstractJsEventDispatcher(WebViewScripts javaScript) {
        this.javaScript = javaScript;
        this.eventListenersMap = new HashMap<>();
        this.eventProcessorsMap = new HashMap<>();
    }

    /**
     * Add event listener bridge for the given Javascript reference of the given type.
     *
     * @param ref the Javascript reference
     * @param eventType the event type
     */
    public abstract void addJsEventListener(String ref, JsEventType eventType);

    /**
     * Removes event listener bridge for the given Javascript reference of the given type.
     *
     * @param ref the Javascript reference
     * @param eventType the event type
     */
    public abstract void removeJsEventListener(String ref, EventType eventType);

    /**
     * Removes event listener bridge for the given Javascript reference for all types.
     *
     * @param ref the Javascript reference
     */
    public abstract void removeAllJsEventListeners(String ref);

    /**
     * Add an event listener handler to this class' registry for the respective dispatcher and event type.
     * If no other handler for that dispatcher and type exists, add the event listener bridge for that event type.
     *
     * @param dispatcher the dispatcher
     * @param eventType event type
     * @param eventListener event listener handler
     * @param <E> event type
     * @param <D> dispatcher type
     */
    public <E extends Event, D extends InternalEventDispatcher<? super E>> void addEventListener(
            D dispatcher, EventType<E> eventType, EventListener<? super E> eventListener) {
        registerHandler(dispatcher, eventType, eventListener, eventListenersMap);
    }

    /**
     * Add an event processor handler to this class' registry for the respective dispatcher and event type.
     * If no other handler for that dispatcher and type exists, add the event listener bridge for that event type.
     *
     * @param dispatcher the dispatcher
     * @param eventType event type
     * @param eventProcessor event processor handler
     * @param <E> event type
     * @param <D> dispatcher type
     */
    public <E extends Event, D extends InternalEventDispatcher<? super E>> void addEventProcessor(
            D dispatcher, EventType<E> eventType, EventProcessor eventProcessor) {
        registerHandler(dispatcher, eventType, eventProcessor, eventProcessorsMap);
    }

    /**
     * Removes a specific event listener handler from this class' registry for the respective dispatcher and event type.
     * If no other handler for that dispatcher and type exists, remove the event listener bridge for that event type.
     *
     * @param dispatcher the dispatcher
     * @param eventType event type
     * @param eventListener event listener
     * @param <E> event type
     * @param <D> dispatcher type
     */
    public <E extends Event, D extends InternalEventDispatcher<? super E>> void removeEventListener(
            D dispatcher, EventType<E> eventType, EventListener<? super E> eventListener) {
        // A single JS bridge serves both listeners and processors of a type, so it is removed only
        // when neither map still holds handlers of that type.
        String jsRef = dispatcher.getJsRef();
        EventListenerRegistry<? extends Event, EventListener> listeners = eventListenersMap.get(dispatcher.getJsRef());
        EventListenerRegistry<? extends Event, EventProcessor> processors = eventProcessorsMap.get(dispatcher.getJsRef());
        // If no listener of this type was ever added, nothing happens, and no JS call is made.
        if (listeners != null && listeners.hasListeners(eventType)) {
            listeners.removeListener((EventType) eventType, eventListener);
            if (!listeners.hasListeners(eventType) && (processors == null || !processors.hasListeners(eventType))) { // Remove Js event listener if no other Android event handler exists
                removeJsEventListener(jsRef, eventType);
            }
        }
    }

    /**
     * Removes a specific event processor handler from this class' registry for the respective dispatcher and event type.
     * If no other handler for that dispatcher and type exists, remove the event listener bridge for that event type.
     *
     * @param dispatcher the dispatcher
     * @param eventType event type
     * @param eventProcessor event processor
     * @param <E> event type
     * @param <D> dispatcher type
     */
    public <E extends Event, D extends InternalEventDispatcher<? super E>> void removeEventProcessor(
            D dispatcher, EventType<E> eventType, EventProcessor eventProcessor) {
        String jsRef = dispatcher.getJsRef();
        EventListenerRegistry<? extends Event, EventListener> listeners = eventListenersMap.get(dispatcher.getJsRef());
        EventListenerRegistry<? extends Event, EventProcessor> processors = eventProcessorsMap.get(dispatcher.getJsRef());
        // This mirrors removeEventListener, with the roles of the two maps swapped.
        if (processors != null && processors.hasListeners(eventType)) {
            processors.removeListener((EventType) eventType, eventProcessor);
            if ((listeners == null || !listeners.hasListeners(eventType)) && !processors.hasListeners(eventType)) { // Remove Js event listener if no other Android event handler exists
                removeJsEventListener(jsRef, eventType);
            }
        }
    }

    /**
     * Remove all Android event handlers and event listener bridges from this class' registry.
     *
     * @param dispatcher the dispatcher for removing all Android event handlers and event listener bridges
     **/
    public void removeAllEventListeners(InternalEventDispatcher dispatcher) {
        // Drops both registries, then removes every JS bridge under that reference.
        eventListenersMap.remove(dispatcher.getJsRef());
        eventProcessorsMap.remove(dispatcher.getJsRef());
        removeAllJsEventListeners(dispatcher.getJsRef());
    }

    /**
     * Remove all Android event handlers and event listener bridges from this class' registry.
     */
    public void removeAllEventListeners() {
        Set<String> listenerKeys = eventListenersMap.keySet();
        // The keys are copied to an array so entries can be removed while looping. A reference
        // present in both maps gets removeAllJsEventListeners twice.
        for (String key : listenerKeys.toArray(new String[0])) {
            eventListenersMap.remove(key);
            removeAllJsEventListeners(key);
        }

        Set<String> processorKeys = eventProcessorsMap.keySet();
        for (String key : processorKeys.toArray(new String[0])) {
            eventProcessorsMap.remove(key);
            removeAllJsEventListeners(key);
        }
    }

    /**
     * Handle the event with the given JSON string and reference.
     *
     * @param ref Javascript reference
     * @param eventType the event type
     * @param jsonString serialized Javascript event
     */
    @JavascriptInterface
    public void handleEvent(String ref, String eventType, String jsonString) {
        // JavascriptInterface methods run on a WebView background thread. The registries are read
        // on the main thread instead.
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // The lookup happens when the post runs. If the handlers were removed in between,
                // the event is dropped.
                EventListenerRegistry handlers = findHandler(ref, eventType);
                if (handlers == null) {
                    return;
                }
                // The type is resolved by name from the registry. The cast assumes every
                // registered type is a JsEventType, as registerHandler already requires.
                JsEventType jsEventType = (JsEventType) handlers.getType(eventType);
                // parseEvent yields null for the string "undefined", and handleEvent then ignores
                // it.
                Event event = parseEvent(jsEventType, handlers.getDispatcher(), jsonString);
                AbstractJsEventDispatcher.this.handleEvent(ref, event, jsonString);
            }
        });
    }

    /**
     * Helper method that registers an event handler for the dispatcher and adds the Javascript
     * event listener bridge if no handler for that event type existed yet.
     *
     * @param dispatcher the dispatcher
     * @param eventType the event type
     * @param eventListener the event handler
     * @param eventListenerMap the map of registered event handlers
     * @param <E> the event class
     * @param <D> the dispatcher class
     * @param <EH> the event listener handler class
     */
    private <E extends Event, D extends InternalEventDispatcher<? super E>, EH extends EventHandlerInterface<? extends Event>> void registerHandler(
            D dispatcher, EventType<E> eventType, EH eventListener, Map<String, EventListenerRegistry<? extends Event, EH>> eventListenerMap) {
        String jsRef = dispatcher.getJsRef();
        if (eventListenerMap.get(jsRef) == null) {
            // The registry keeps the first dispatcher seen for this reference. Later dispatchers
            // with the same reference reuse it.
            eventListenerMap.put(jsRef, new EventListenerRegistry<>(dispatcher));
        }
        // This must be checked before adding the handler below. Afterwards the type would always
        // have a handler, and the JS bridge would never be added.
        if (hasNoListeners(dispatcher, eventType)) {
            // The cast throws ClassCastException if eventType is not a JsEventType.
            addJsEventListener(jsRef, (JsEventType) eventType);
        }
        eventListenerMap.get(jsRef).addListener((EventType) eventType, eventListener);
    }

    public void handleEvent(String ref, Event event, @Nullable String jsonString) {
        if (event == null) {
            return;
        }
        // Processors are notified before listeners. Each gets a copied list, so a handler can
        // remove itself during notification.
        EventListenerRegistry<? extends Event, EventProcessor> processors = eventProcessorsMap.get(ref);
        if (processors != null) {
            notifyProcessors(event, processors.getListenersCopy(event.getType()), jsonString);
        }

        EventListenerRegistry<? extends Event, EventListener> listeners = eventListenersMap.get(ref);
        if (listeners != null) {
            notifyListeners(event, listeners.getListenersCopy(event.getType()));
        }
    }

    /**
     * Helper method that checks existence of event listeners for the Javascript dispatcher.
     *
     * @param dispatcher the Java dispatcher
     * @param eventType the event type
     * @param <E> the event class
     * @param <D> the dispatcher class
     * @return true if there are no listeners for this event type, false otherwise
     */
    private <E extends Event, D extends InternalEventDispatcher<? super E>> boolean hasNoListeners(D dispatcher, EventType<E> eventType) {
        EventListenerRegistry<? extends Event, EventListener> listeners = eventListenersMap.get(dispatcher.getJsRef());
        EventListenerRegistry<? extends Event, EventProcessor> processors = eventProcessorsMap.get(dispatcher.getJsRef());
        return (listeners == null || !listeners.hasListeners(eventType))
                && (processors == null || !processors.hasListeners(eventType));
    }

    /**
     * Parses the given JSON string into an event of the given type of the given dispatcher.
     *
     * @param eventType the event type whose factory creates the event
     * @param dispatcher the dispatcher
     * @param jsonString serialized Javascript event
     * @return the event as a Java class, or null if the JSON string is "undefined"
     */
    private Event parseEvent(JsEventType eventType, InternalEventDispatcher<?> dispatcher, String jsonString) {
        // Only the exact string "undefined" gives null. Any other text is handed to the JSON
        // parser and the factory.
        return "undefined".equals(jsonString) ? null
                : eventType.getEventFactory().createEvent(javaScript, eventType, new ExceptionPrintingJSONObject(jsonString).getInternalJSONObject(), dispatcher);
    }

    /**
     * Helper method that returns Java event handlers for the given Javascript reference and event type.
     *
     * @param ref the Javascript reference
     * @param eventType the name of the event type
     * @return the registry holding handlers of that type, preferring processors, or null if none
     */
    @Nullable
    public EventListenerRegistry findHandler(String ref, String eventType) {
        // Processors are preferred only for resolving the type and dispatcher. handleEvent still
        // notifies both maps.
        EventListenerRegistry processors = (EventListenerRegistry) eventProcessorsMap.get(ref);
        if (processors != null && processors.getType(eventType) != null) {
            return processors;
        }
        EventListenerRegistry listeners = (EventListenerRegistry) eventListenersMap.get(ref);
        return listeners != null && listeners.getType(eventType) != null ? listeners : null;
    }

    /**
     * Helper method to notify the event listeners with the given event.
     *
     * @param event the event
     * @param listeners the list of event listener handlers
     * @param <E> the event class
     */
    private <E extends Event> void notifyListeners(E event, List<EventListener<? super E>> listeners) {
        // A null list means the registry holds no handlers of this type.
        if (listeners == null) {
            return;
        }
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext()) {
            EventListener<? super E> el = (EventListener) iterator.next();
            el.handleEvent(event);
        }
    }

    /**
     * Helper method to notify the event processors with the given event.
     *
     * @param event the event
     * @param processors the list of event processor handlers
     * @param jsonString serialized Javascript event
     * @param <E> the event class
     */
    private <E extends Event>  void notifyProcessors(E event, List<EventProcessor<? super E>> processors, String jsonString) {
        if (processors == null) {
            return;
        }
        Iterator iterator = processors.iterator();

        while(iterator.hasNext()) {
            EventProcessor<? super E> p = (EventProcessor) iterator.next();
            // Each processor gets its own parsed object, so changes one makes are not seen by the
            // next.
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(jsonString);
            p.handle(event, json);
        }
    }
}
