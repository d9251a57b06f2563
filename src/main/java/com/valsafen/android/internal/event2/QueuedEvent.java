/*
 * Pairs a Snowplow payload with a numeric event id; both fields are final and set once in the
 * constructor.
 */
package com.valsafen.android.internal.event2;

import androidx.annotation.NonNull;

import com.snowplowanalytics.snowplow.payload.Payload;

public class QueuedEvent {
    public final Payload payload;
    public final long eventId;

    public QueuedEvent(@NonNull Payload payload, long eventId) {
        this.payload = payload;
        this.eventId = eventId;
    }
}
