/*
 * Models an overlay click event whose only data is a timestamp, which defaults to epoch
 * milliseconds when the object is created.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class OverlayClick(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = overlayClickSchema
) : Schema {

    /**
     * The map contains the timestamp alone; the schema identifier is not part of it.
     */
    override fun toMap(): Map<String, Any> {
        return mapOf(
            "timestamp" to timestamp
        )
    }

    companion object {
        private const val overlayClickSchema =
            "iglu:be.zaltator/overlay_click/jsonschema/1-1-0"
    }
}
