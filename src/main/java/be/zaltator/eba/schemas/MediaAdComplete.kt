/*
 * Wraps a millisecond timestamp, defaulting to System.currentTimeMillis() at construction, with an
 * overridable schema identifier for one event kind.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaAdComplete(val timestamp: Long = System.currentTimeMillis(), override val schema: String = mediaAdCompleteSchema) : Schema {
  override fun toMap(): Map<String, Any> {
    // Only the timestamp is emitted here, never the schema string.
    return mapOf(
        "timestamp" to timestamp
    )
  }

  companion object {
    private const val mediaAdCompleteSchema = "iglu:be.zaltator/media_adcomplete/jsonschema/1-1-0"
  }
}
