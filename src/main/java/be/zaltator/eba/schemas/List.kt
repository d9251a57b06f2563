/*
 * List context entity that maps its title, type, position, count and component identifiers to keys
 * under the list-context schema URI.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class List(
        val title: String,
        val type: ListType? = null,
        val componentPosition: Int? = null,
        val componentCount: Int? = null,
        val componentName: String? = null,
        val componentId: String? = null,
        val calculationId: String? = null,
        override val schema: String = listContextSchema
) : Schema {
    companion object {
        private const val listContextSchema = "iglu:be.zaltator/context_list/jsonschema/1-1-0"
    }

    /**
     * Keys are lowercase except calculationId; unset optional fields remain as null entries, and
     * type is sent by its enum name, so type = null gives "listtype" to null.
     */
    override fun toMap(): Map<String, Any?> {
        return mapOf(
                "listtitle" to title,
                "listtype" to type?.name,
                "componentposition" to componentPosition,
                "componentcount" to componentCount,
                "componentname" to componentName,
                "componentid" to componentId,
                "calculationId" to calculationId
        )
    }
}
