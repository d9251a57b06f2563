/*
 * Models a media error event whose payload, like the other media events, is just the creation
 * timestamp.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class MediaError(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = mediaErrorSchema
) : Schema {

    override fun toMap(): Map<String, Any> {
        return buildMap {
            put("timestamp", timestamp)
        }
    }

    companion object {
        /**
         * Used as the schema for every MediaError built without an explicit schema argument.
         */
        private const val mediaErrorSchema: String = "iglu:be.zaltator/media_error/jsonschema/1-1-0"
    }

}
