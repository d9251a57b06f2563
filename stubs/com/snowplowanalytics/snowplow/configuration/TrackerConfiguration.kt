// Stand-in for the Snowplow Android tracker (com.snowplowanalytics:snowplow-android-tracker), which no
// registry here serves. Only the members the app calls (tracking/EventTracker, tracking/SchemaConverterKt).
package com.snowplowanalytics.snowplow.configuration

/**
 * appId is sent with every event (aid). The stand-in adds no automatic contexts or events of its own,
 * whatever these switches say; they are kept so callers can set them.
 */
class TrackerConfiguration(var appId: String) : Configuration {
    var applicationContext: Boolean = true
    var platformContext: Boolean = true
    var screenViewAutotracking: Boolean = true
}
