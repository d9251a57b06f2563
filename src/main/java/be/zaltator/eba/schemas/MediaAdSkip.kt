/*
 * Bundles a construction-time epoch-millisecond timestamp, unless one is passed, with a default
 * schema identifier that callers may replace.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaAdSkip(val timestamp: Long = System.currentTimeMillis(), override val schema: String = mediaAdSkipSchema) : Schema {
  override fun toMap(): Map<String, Any> {
    // Just the timestamp is mapped; the schema field is not included.
    return mapOf(
        "timestamp" to timestamp
    )
  }

  companion object {
    private const val mediaAdSkipSchema = "iglu:be.zaltator/media_adskip/jsonschema/1-1-0"
  }
}
