/*
 * Records when a media seek ended; the timestamp defaults to the clock reading at construction
 * unless one is passed in.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

/**
 * @property timestamp Unix epoch timestamp (milliseconds)
 */
data class MediaSeekEnd(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = mediaSeekEndSchema
) : Schema {
    companion object {
        private const val mediaSeekEndSchema = "iglu:be.zaltator/media_seekend/jsonschema/1-1-0"
    }

    /**
     * The schema string stays out of this map, which holds only the timestamp.
     */
    override fun toMap(): Map<String, Any?> =
        mapOf("timestamp" to timestamp)
}
