/*
 * Marks the end of a media session with an epoch-millisecond timestamp, which defaults to
 * construction time.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaSessionEnd(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = mediaSessionEndSchema
) : Schema {
    /**
     * The map carries only the timestamp, not the schema.
     */
    override fun toMap(): Map<String, Any> = mapOf(
        "timestamp" to timestamp
    )

    companion object {
        private const val mediaSessionEndSchema = "iglu:be.zaltator/media_sessionend/jsonschema/1-1-0"
    }
}
