/*
 * Abstract parent of the ad events that adds no state of its own: it passes type and date to
 * DefaultEvent and marks subclasses as AdEvent.
 */
package com.valsafen.android.internal.adevents;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdEvent;
import com.valsafen.android.internal.events3.DefaultEvent;

import java.util.Date;

public abstract class AdEventBase<E extends AdEvent<E>> extends DefaultEvent<E> implements AdEvent<E> {

    public AdEventBase(EventType<E> type, Date date) {
        super(type, date);
    }


}
