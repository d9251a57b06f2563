/*
 * Link-click event whose whole payload is a single epoch-millisecond timestamp.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class LinkClick(
        val timestamp: Long = System.currentTimeMillis(),
        override val schema: String = linkClickSchema
) : Schema {
    companion object {
        private const val linkClickSchema = "iglu:be.zaltator/link_click/jsonschema/1-1-0"
    }

    /**
     * The default timestamp is taken when the object is constructed, so build the event at click
     * time.
     */
    override fun toMap(): Map<String, Any> {
        return mapOf("timestamp" to timestamp)
    }
}
