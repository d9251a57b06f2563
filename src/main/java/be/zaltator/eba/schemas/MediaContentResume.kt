/*
 * Models a media resume event; as a data class, two instances are equal only when both timestamp
 * and schema match.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaContentResume(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = mediaContentResumeSchema
) : Schema {

    override fun toMap(): Map<String, Any> {
        return buildMap {
            put("timestamp", timestamp)
        }
    }

    companion object {
        private const val mediaContentResumeSchema: String = "iglu:be.zaltator/media_contentresume/jsonschema/1-1-0"
    }

}
