// Stand-in for the Snowplow Android tracker (com.snowplowanalytics:snowplow-android-tracker), which no
// registry here serves. Only the members the app calls (tracking/EventTracker, tracking/SchemaConverterKt).
package com.snowplowanalytics.snowplow.payload

/** A self-describing JSON: {"schema": schema, "data": data}. */
class SelfDescribingJson(val schema: String, val data: Any?) {
    val map: Map<String, Any?>
        get() = mapOf("schema" to schema, "data" to data)

    override fun toString(): String = map.toString()
}
