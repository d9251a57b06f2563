/*
 * Cache event that carries a CacheStatus. The constructor fixes its type to CACHE_STATE_CHANGE, so
 * callers supply only the timestamp and the status.
 */
package com.valsafen.android.internal.cacheevents;

import androidx.annotation.NonNull;

import com.valsafen.android.api.cache.CacheStatus;
import com.valsafen.android.api.event.cache.CacheEventTypes;
import com.valsafen.android.api.event.cache.CacheStateChangeEvent;

import java.util.Date;

public class CacheStateChangeEventImpl extends CacheEventBase<CacheStateChangeEvent> implements CacheStateChangeEvent {

    private final CacheStatus status;

    public CacheStateChangeEventImpl(final Date timestamp, final CacheStatus status) {
        super(CacheEventTypes.CACHE_STATE_CHANGE, timestamp);
        // The status is stored once and never changes, so each event reports the state at its own
        // timestamp.
        this.status = status;
    }

    @Override
    @NonNull
    public CacheStatus getStatus() {
        return status;
    }
}
