/*
 * Records an epoch-millisecond timestamp, taken when constructed unless given, alongside an
 * overridable versioned schema identifier string.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaAdResume(val timestamp: Long = System.currentTimeMillis(), override val schema: String = mediaAdResumeSchema) : Schema {
  override fun toMap(): Map<String, Any> {
    // The resulting map has one entry, the timestamp, without the schema.
    return mapOf(
        "timestamp" to timestamp
    )
  }

  companion object {
    private const val mediaAdResumeSchema = "iglu:be.zaltator/media_adresume/jsonschema/1-1-0"
  }
}
