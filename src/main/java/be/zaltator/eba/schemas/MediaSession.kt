/*
 * Carries a media session's id, original and previous session ids, playhead and optional marker,
 * and flattens them into a map under the session context schema.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaSession(
    val id: String,
    val originalMediaSessionId: String?,
    val previousMediaSessionId: String?,
    val mediaPlayhead: Int,
    val markerTime: Int?,
    val markerPercentage: Float?,
    override val schema: String = mediaSessionContextSchema
) : Schema {

    /**
     * Every key is always written, so absent ids or markers appear as null values instead of being
     * left out.
     */
    override fun toMap(): Map<String, Any?> = mapOf(
        "mediasessionid" to id,
        "originalmediasessionid" to originalMediaSessionId,
        "previousmediasessionid" to previousMediaSessionId,
        "mediaplayhead" to mediaPlayhead,
        "markertime" to markerTime,
        "markerpercentage" to markerPercentage
    )

    companion object {
        private const val mediaSessionContextSchema = "iglu:be.zaltator/context_mediasession/jsonschema/1-1-2"
    }
}
