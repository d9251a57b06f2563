/*
 * Pairs a timestamp, defaulting to construction time in epoch milliseconds, with a fixed schema
 * identifier that callers may override.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaAdPlay(val timestamp: Long = System.currentTimeMillis(), override val schema: String = mediaAdPlaySchema) : Schema {
  override fun toMap(): Map<String, Any> {
    // Only the timestamp goes into the map; the schema is left out.
    return mapOf(
        "timestamp" to timestamp
    )
  }

  companion object {
    private const val mediaAdPlaySchema = "iglu:be.zaltator/media_adplay/jsonschema/1-1-0"
  }
}
