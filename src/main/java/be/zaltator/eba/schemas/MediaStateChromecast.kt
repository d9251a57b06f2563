/*
 * Records a Chromecast media state with an epoch-millisecond timestamp that defaults to
 * construction time.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaStateChromecast(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = mediaStateChromecastSchema
) : Schema {
    /**
     * Just the timestamp is mapped; the schema URI remains on the schema property.
     */
    override fun toMap(): Map<String, Any> = mapOf(
        "timestamp" to timestamp
    )

    companion object {
        private const val mediaStateChromecastSchema = "iglu:be.zaltator/media_statechromecast/jsonschema/1-1-0"
    }
}
