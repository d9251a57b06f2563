/*
 * Holds the context describing an overlay. Only the title is required, and every other descriptive
 * field defaults to null. toMap renames each field to a lowercase key for the payload.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class Overlay(
    val title: String,
    val interaction: String? = null,
    val coverage: String? = null,
    val position: String? = null,
    val backgroundVisible: Boolean? = null,
    val componentName: String? = null,
    val componentId: String? = null,
    override val schema: String = overlayContextSchema
) : Schema {

    /**
     * Null fields are kept in the map as null values rather than being left out, so all seven keys
     * are always present.
     */
    override fun toMap(): Map<String, Any?> {
        return mapOf(
            "overlaytitle" to title,
            "overlayinteraction" to interaction,
            "overlaycoverage" to coverage,
            "overlayposition" to position,
            "backgroundvisible" to backgroundVisible,
            "componentname" to componentName,
            "componentid" to componentId
        )
    }

    companion object {
        private const val overlayContextSchema =
            "iglu:be.zaltator/context_overlay/jsonschema/1-1-0"
    }
}
