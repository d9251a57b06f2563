/*
 * Models a volume-state media event carrying only a timestamp, defaulting to the epoch-millisecond
 * time at construction rather than at sending.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaStateVolume(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = mediaStateVolumeSchema
) : Schema {

    /**
     * No volume level is present; the map holds only the timestamp, and the schema identifier
     * stays outside it.
     */
    override fun toMap(): Map<String, Any> {
        return mapOf(
            "timestamp" to timestamp
        )
    }

    companion object {
        private const val mediaStateVolumeSchema =
            "iglu:be.zaltator/media_statevolume/jsonschema/1-1-0"
    }
}
