/*
 * Marks the start of a media session with an epoch-millisecond timestamp, taken at construction
 * unless one is given.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaSessionStart(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = mediaSessionStartSchema
) : Schema {
    /**
     * Only the timestamp goes into the map.
     */
    override fun toMap(): Map<String, Any> = mapOf(
        "timestamp" to timestamp
    )

    companion object {
        private const val mediaSessionStartSchema = "iglu:be.zaltator/media_sessionstart/jsonschema/1-1-0"
    }
}
