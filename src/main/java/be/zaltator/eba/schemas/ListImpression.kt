/*
 * Carries an epoch-millisecond timestamp, taken at construction unless passed in, tagged with a
 * fixed versioned schema identifier.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class ListImpression(val timestamp: Long = System.currentTimeMillis(), override val schema: String = listImpressionSchema) : Schema {
  override fun toMap(): Map<String, Any> {
    // The map holds only the timestamp; the schema field stays out of it.
    return mapOf(
        "timestamp" to timestamp
    )
  }

  companion object {
    private const val listImpressionSchema = "iglu:be.zaltator/list_impression/jsonschema/1-1-0"
  }
}
