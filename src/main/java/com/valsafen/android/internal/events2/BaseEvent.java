/*
 * Abstract base for events; it passes an event type and timestamp unchanged to Event2.
 */
package com.valsafen.android.internal.events2;

import com.valsafen.android.api.event.EventType;

import java.util.Date;

public abstract class BaseEvent extends Event2 {
    public BaseEvent(EventType type, Date eventDate) {
        super(type, eventDate);
    }
}
