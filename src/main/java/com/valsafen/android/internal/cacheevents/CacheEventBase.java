/*
 * Abstract base for cache events. It passes the event type and timestamp to DefaultEvent and adds
 * the CacheEvent interface, keeping no state of its own.
 */
package com.valsafen.android.internal.cacheevents;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.cache.CacheEvent;
import com.valsafen.android.internal.events3.DefaultEvent;

import java.util.Date;

public abstract class CacheEventBase<E extends CacheEvent<E>> extends DefaultEvent<E> implements CacheEvent<E> {

    public CacheEventBase(final EventType type, final Date timestamp) {
        super(type, timestamp);
    }
}
