// Stand-in for the Snowplow Android tracker (com.snowplowanalytics:snowplow-android-tracker), which no
// registry here serves. Only the members the app calls (tracking/EventTracker, tracking/SchemaConverterKt).
package com.snowplowanalytics.snowplow.event

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

interface Event {
    /** Context entities sent with the event. */
    val entities: MutableList<SelfDescribingJson>
}

abstract class AbstractEvent : Event {
    override val entities: MutableList<SelfDescribingJson> = mutableListOf()

    /** Adds context entities; returns this event. */
    fun entities(entities: List<SelfDescribingJson>): AbstractEvent {
        this.entities.addAll(entities)
        return this
    }
}
