// Stand-in for the Snowplow Android tracker (com.snowplowanalytics:snowplow-android-tracker), which no
// registry here serves. Only the members the app calls (tracking/EventTracker, tracking/SchemaConverterKt).
package com.snowplowanalytics.snowplow.event

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

/** A self-describing (unstructured) event. */
class SelfDescribing(val eventData: SelfDescribingJson) : AbstractEvent() {
    constructor(schema: String, payload: Map<String, Any?>) : this(SelfDescribingJson(schema, payload))
}
