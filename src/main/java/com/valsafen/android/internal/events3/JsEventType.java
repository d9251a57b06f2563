package com.valsafen.android.internal.events3;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventFactory;

/**
 * Internal event type that encapsulates a factory and specifies how
 * the Javascript-side processes the event.
 *
 * @param <E> the event class
 * @param <D> the dispatcher class
 */
public class JsEventType<E extends Event, D extends EventDispatcher> implements EventType<E> {

    /**
     * A processor name callers can pass as jsEventProcessorFunc in place of the standard one.
     */
    public static final String JS_EVENT_NULLIFIER_FUNC = "valsafenEventProcessors.empty_processor";

    private final String name;
    private final EventFactory<E, D> eventFactory;
    private final String jsEventProcessorFunc;

    /**
     * Used by the two-argument constructor.
     */
    private static final String STANDARD_JS_PROCESSOR_FUNC = "valsafenEventProcessors.std_processor";

    /**
     * Initialize an internal event type to handle events of the given name.
     *
     * @param name the name of the event
     * @param eventFactory the factory for the event of the given name
     * @param jsEventProcessorFunc Javascript function combined with the event handler function.
     * It is used as a processor of the event on Javascript side.
     */
    public JsEventType(String name, EventFactory<E, D> eventFactory, String jsEventProcessorFunc) {
        // No null checks are made. A null name or processor would later be written into generated
        // scripts as the text null.
        this.name = name;
        this.eventFactory = eventFactory;
        this.jsEventProcessorFunc = jsEventProcessorFunc;
    }

    /**
     * Initialize an internal event type to handle events of the given name.
     * The event processor is set to the standard Javascript processor.
     *
     * @param name the name of the event
     * @param eventFactory the factory for the event of the given name
     *
     * @see #JsEventType(String, EventFactory, String)
     */
    public JsEventType(String name, EventFactory<E, D> eventFactory) {
        this(name, eventFactory, STANDARD_JS_PROCESSOR_FUNC);
    }

    public EventFactory<E, D> getEventFactory() {
        return this.eventFactory;
    }

    /**
     * @return Javascript function combined with the event handler function.
     */
    public String getJsEventProcessorFunc() {
        // Inserted unquoted into the generated script, so this must be a valid JS expression
        // naming a function.
        return this.jsEventProcessorFunc;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        // Scripts are built by concatenating this object, and incoming events are matched by this
        // name. Changing toString() changes both.
        return this.name;
    }
}
