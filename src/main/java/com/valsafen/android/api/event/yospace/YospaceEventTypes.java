/*
 * Registers one event type, named "sessionchanged" and built by the SessionChangedEventImpl
 * factory, in a static registry when the class loads; SESSIONCHANGED holds the registered type and
 * getRegistry returns that same registry.
 */
package com.valsafen.android.api.event.yospace;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.yospace3.SessionChangedEventImpl;

public class YospaceEventTypes {

    private static final EventTypeRegistry<YospaceEvent, com.valsafen.android.internal.yospace.YospaceModule> registry = new EventTypeRegistry<>();

    /**
     * Only the event name and the factory are passed here, with no processor name as in the VR
     * event types.
     */
    public static final EventType<SessionChangedEvent> SESSIONCHANGED = registry.register(new JsEventType<>(
            "sessionchanged", SessionChangedEventImpl.FACTORY));

    public static EventTypeRegistry<YospaceEvent, com.valsafen.android.internal.yospace.YospaceModule> getRegistry() {
        return registry;
    }
}
