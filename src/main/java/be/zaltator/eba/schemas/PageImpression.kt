package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

/**
 * Page impression means that a new page was presented to the user
 *
 * @param timestamp Timestamp of the page impression
 */
data class PageImpression(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = pageImpressionSchema
) : Schema {
    /**
     * Only the timestamp is sent; the schema URI is not in the map. copy() keeps the original
     * timestamp.
     */
    override fun toMap(): Map<String, Any?> {
        return mapOf("timestamp" to timestamp)
    }

    companion object {
        private const val pageImpressionSchema = "iglu:be.zaltator/page_impression/jsonschema/1-1-0"
    }
}
