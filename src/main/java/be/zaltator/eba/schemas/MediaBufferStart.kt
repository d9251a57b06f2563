/*
 * Keeps a timestamp in epoch milliseconds, set at construction unless supplied, and an overridable
 * schema identifier naming its versioned format.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaBufferStart(val timestamp: Long = System.currentTimeMillis(), override val schema: String = mediaBufferStartSchema) : Schema {
  override fun toMap(): Map<String, Any> {
    // Only the timestamp is returned here; the schema stays out of the map.
    return mapOf(
        "timestamp" to timestamp
    )
  }

  companion object {
    private const val mediaBufferStartSchema = "iglu:be.zaltator/media_bufferstart/jsonschema/1-1-0"
  }
}
