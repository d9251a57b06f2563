/*
 * Models an overlay impression event holding only a timestamp, which defaults to the
 * epoch-millisecond time at construction.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class OverlayImpression(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = overlayImpressionSchema
) : Schema {

    /**
     * Only the timestamp goes into the map; the schema string is exposed separately through the
     * schema property.
     */
    override fun toMap(): Map<String, Any> {
        return mapOf(
            "timestamp" to timestamp
        )
    }

    companion object {
        private const val overlayImpressionSchema =
            "iglu:be.zaltator/overlay_impression/jsonschema/1-1-0"
    }
}
