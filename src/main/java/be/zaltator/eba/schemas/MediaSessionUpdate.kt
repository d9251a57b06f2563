/*
 * Stamps a media session update with epoch milliseconds, by default the moment of construction.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaSessionUpdate(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = mediaSessionUpdateSchema
) : Schema {
    /**
     * The schema URI stays out of the map.
     */
    override fun toMap(): Map<String, Any> = mapOf(
        "timestamp" to timestamp
    )

    companion object {
        private const val mediaSessionUpdateSchema = "iglu:be.zaltator/media_sessionupdate/jsonschema/1-1-0"
    }
}
