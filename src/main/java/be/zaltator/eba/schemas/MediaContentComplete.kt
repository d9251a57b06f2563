/*
 * Models a media content-complete event, and toMap emits only the timestamp, so the schema URI
 * stays outside the payload map.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaContentComplete(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = mediaContentCompleteSchema
) : Schema {

    override fun toMap(): Map<String, Any> {
        return buildMap {
            put("timestamp", timestamp)
        }
    }

    companion object {
        private const val mediaContentCompleteSchema: String = "iglu:be.zaltator/media_contentcomplete/jsonschema/1-1-0"
    }

}
