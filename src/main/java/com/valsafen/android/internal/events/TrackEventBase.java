/*
 * Gives track events the common event base, passing the event type and timestamp straight through
 * to it.
 */
package com.valsafen.android.internal.events;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.internal.events3.DefaultEvent;

import java.util.Date;

/**
 * Base class for {@link TrackEvent}.
 */
public abstract class TrackEventBase<E extends Event<E>> extends DefaultEvent<E> implements TrackEvent<E> {

    /**
     * Adds no state, and subclasses supply the concrete event type.
     */
    public TrackEventBase(EventType<E> type, Date timestamp) {
        super(type, timestamp);
    }
}
