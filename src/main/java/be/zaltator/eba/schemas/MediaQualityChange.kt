package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

/**
 * @property timestamp Unix epoch timestamp (milliseconds) when the video quality changed
 * @property reason Media player reason for the video quality change
 */
data class MediaQualityChange(
    val timestamp: Long = System.currentTimeMillis(),
    val reason: String,
    override val schema: String = mediaQualityChangeSchema
) : Schema {
    companion object {
        private const val mediaQualityChangeSchema = "iglu:be.zaltator/media_qualitychange/jsonschema/1-1-0"
    }

    /**
     * The timestamp defaults to when this object was built, not when it is sent. The reason is
     * passed through unchanged.
     */
    override fun toMap(): Map<String, Any?> = mapOf(
        "timestamp" to timestamp,
        "reason" to reason
    )
}
