/*
 * Holds a timestamp in epoch milliseconds, captured when the object is built unless supplied, plus
 * an overridable schema identifier.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaAdPause(val timestamp: Long = System.currentTimeMillis(), override val schema: String = mediaAdPauseSchema) : Schema {
  override fun toMap(): Map<String, Any> {
    // The schema is excluded, so this map has exactly one entry.
    return mapOf(
        "timestamp" to timestamp
    )
  }

  companion object {
    private const val mediaAdPauseSchema = "iglu:be.zaltator/media_adpause/jsonschema/1-1-0"
  }
}
