package com.valsafen.android.internal.event;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.Event;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

/**
 * Internal handler of a dispatched event that also receives the event's raw JSON. Processors run
 * before the public listeners.
 */
public interface EventProcessor<E extends Event> extends EventHandlerInterface<E> {
    void handle(E event, ExceptionPrintingJSONObject json);
}
