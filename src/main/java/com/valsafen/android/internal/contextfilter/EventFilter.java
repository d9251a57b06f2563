package com.valsafen.android.internal.contextfilter;

import androidx.annotation.NonNull;

import com.snowplowanalytics.snowplow.tracker.InspectableEvent;

/**
 * Abstract class for a filter applied on events. It should return true if the event should be
 * produced into contexts, false otherwise.
 */
public abstract class EventFilter {

    /**
     * Decides whether contexts should be added to an {@link InspectableEvent}.
     *
     * @param event The event to filter.
     * @return <code>true</code> if the event passes the filter, <code>false</code> otherwise.
     */
    public abstract boolean accept(@NonNull InspectableEvent event);
}
