/*
 * Converts a Schema into a Snowplow SelfDescribing event, dropping null-valued properties and
 * lower-casing every key.
 */
package com.valsafen.android.internal.tracking

import be.zaltator.eba.Schema
import com.snowplowanalytics.snowplow.event.SelfDescribing

internal fun Schema.toSelfDescribing(): SelfDescribing {
  return SelfDescribing(
    schema,
    toMap()
      .filter { it.value != null }
      // schema properties are lower-cased
      .mapKeys { it.key.lowercase() },
  )
}
