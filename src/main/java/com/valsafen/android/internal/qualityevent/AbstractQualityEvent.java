/*
 * Base for quality events that joins DefaultEvent's type and timestamp handling with the
 * QualityEvent interface, adding no state or behaviour of its own and passing both constructor
 * arguments straight through.
 */
package com.valsafen.android.internal.qualityevent;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.quality.QualityEvent;
import com.valsafen.android.internal.events3.DefaultEvent;

import java.util.Date;

public abstract class AbstractQualityEvent<E extends Event<E>> extends DefaultEvent<E> implements QualityEvent<E> {

    public AbstractQualityEvent(EventType<E> eventType, Date timestamp) {
        super(eventType, timestamp);
    }
}
