// Stand-in for the Snowplow Android tracker (com.snowplowanalytics:snowplow-android-tracker), which no
// registry here serves. Only the members the app calls (tracking/EventTracker, tracking/SchemaConverterKt).
package com.snowplowanalytics.snowplow.controller

import com.snowplowanalytics.snowplow.event.Event
import java.util.UUID

interface TrackerController {
    /** Queues the event for sending and returns its event id. */
    fun track(event: Event): UUID?
}
