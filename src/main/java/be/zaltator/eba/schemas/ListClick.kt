/*
 * List-click event whose payload is one epoch-millisecond timestamp, taken when the object is
 * constructed.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class ListClick(
        val timestamp: Long = System.currentTimeMillis(),
        override val schema: String = listClickSchema
) : Schema {
    companion object {
        private const val listClickSchema = "iglu:be.zaltator/list_click/jsonschema/1-1-0"
    }

    /**
     * Same single-key payload shape as LinkClick, differing only in the schema URI.
     */
    override fun toMap(): Map<String, Any> {
        return mapOf("timestamp" to timestamp)
    }
}
