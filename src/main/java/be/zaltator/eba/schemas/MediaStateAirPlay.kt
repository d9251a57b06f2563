/*
 * Records an AirPlay media state with an epoch-millisecond timestamp, which defaults to
 * construction time.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaStateAirPlay(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = mediaStateAirPlaySchema
) : Schema {
    /**
     * The single map entry is the timestamp; the schema stays on its own property.
     */
    override fun toMap(): Map<String, Any> = mapOf(
        "timestamp" to timestamp
    )

    companion object {
        private const val mediaStateAirPlaySchema = "iglu:be.zaltator/media_stateairplay/jsonschema/1-1-0"
    }
}
