// Stand-in for the Snowplow Android tracker (com.snowplowanalytics:snowplow-android-tracker), which no
// registry here serves. Only the members the app calls (tracking/EventTracker, tracking/SchemaConverterKt).
package com.snowplowanalytics.snowplow.configuration

/** The collector endpoint. Without a scheme, https is assumed (as the tracker does). */
class NetworkConfiguration(val endpoint: String) : Configuration
