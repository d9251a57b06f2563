/*
 * Models a mute-state media event whose only payload is a timestamp, which defaults to the
 * epoch-millisecond time at which the object is constructed.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaStateMute(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = mediaStateMuteSchema
) : Schema {

    /**
     * The schema identifier is not included here, so the map holds just one timestamp entry.
     */
    override fun toMap(): Map<String, Any> {
        return mapOf(
            "timestamp" to timestamp
        )
    }

    companion object {
        private const val mediaStateMuteSchema =
            "iglu:be.zaltator/media_statemute/jsonschema/1-1-0"
    }
}
