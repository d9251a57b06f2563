/*
 * Stores an epoch-millisecond timestamp, defaulting to construction time, together with a schema
 * identifier that can be overridden.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaBufferEnd(val timestamp: Long = System.currentTimeMillis(), override val schema: String = mediaBufferEndSchema) : Schema {
  override fun toMap(): Map<String, Any> {
    // The schema string is not in this map, only the timestamp.
    return mapOf(
        "timestamp" to timestamp
    )
  }

  companion object {
    private const val mediaBufferEndSchema = "iglu:be.zaltator/media_bufferend/jsonschema/1-1-0"
  }
}
