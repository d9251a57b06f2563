// Stand-in for the Snowplow Android tracker (com.snowplowanalytics:snowplow-android-tracker), which no
// registry here serves. Only the members the app calls (tracking/EventTracker, tracking/SchemaConverterKt).
package com.snowplowanalytics.snowplow.configuration

/** Marker of the configuration objects passed to Snowplow.createTracker. */
interface Configuration
