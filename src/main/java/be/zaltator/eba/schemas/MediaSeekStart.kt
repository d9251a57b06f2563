/*
 * Records when a media seek started; the default timestamp is the clock reading when the object is
 * built.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

/**
 * @property timestamp Unix epoch timestamp (milliseconds)
 */
data class MediaSeekStart(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = mediaSeekStartSchema
) : Schema {
    companion object {
        private const val mediaSeekStartSchema = "iglu:be.zaltator/media_seekstart/jsonschema/1-1-0"
    }

    /**
     * The map has the same shape as the seek-end one: a single timestamp entry, with the schema
     * kept outside it.
     */
    override fun toMap(): Map<String, Any?> =
        mapOf("timestamp" to timestamp)
}
