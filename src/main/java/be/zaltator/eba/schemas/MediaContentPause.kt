/*
 * Models a media pause event with the same single-timestamp payload as the other media event
 * classes here.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaContentPause(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = mediaContentPauseSchema
) : Schema {

    override fun toMap(): Map<String, Any> {
        return buildMap {
            put("timestamp", timestamp)
        }
    }

    companion object {
        /**
         * Iglu schema URI naming the vendor, event, format and version 1-1-0.
         */
        private const val mediaContentPauseSchema: String = "iglu:be.zaltator/media_contentpause/jsonschema/1-1-0"
    }

}
