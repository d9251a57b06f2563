package com.valsafen.android.internal.yospace3;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.yospace.YospaceEvent;
import com.valsafen.android.internal.events3.DefaultEvent;

import java.util.Date;

/**
 * Base implementation of all YospaceEvents.
 * @param <E> the event class.
 */
public abstract class YospaceEventBase<E extends YospaceEvent<E>> extends DefaultEvent<E> implements
    YospaceEvent<E> {

    /**
     * Creates a new YospaceEvent.
     * @param type the type.
     * @param date the date.
     */
    public YospaceEventBase(
        EventType<E> type,
        Date date
    ) {
        // Type and date are held entirely by DefaultEvent. This base adds no state of its own.
        super(
            type, date
        );
    }

}
