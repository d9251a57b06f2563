/*
 * Models a media play event with a timestamp payload and an Iglu schema URI that callers may
 * override.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaContentPlay(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = mediaContentPlaySchema
) : Schema {

    /**
     * Builds a new read-only map on each call, and the schema field is not included.
     */
    override fun toMap(): Map<String, Any> {
        return buildMap {
            put("timestamp", timestamp)
        }
    }

    companion object {
        private const val mediaContentPlaySchema: String = "iglu:be.zaltator/media_contentplay/jsonschema/1-1-0"
    }

}
