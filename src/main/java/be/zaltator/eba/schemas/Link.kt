/*
 * Link context entity whose toMap flattens its fields into lowercase keys under the link-context
 * schema URI.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class Link(
        val linkTitle: String,
        val linkType: LinkType? = null,
        val componentName: String? = null,
        val componentId: String? = null,
        override val schema: String = linkContextSchema
) : Schema {
    companion object {
        private const val linkContextSchema = "iglu:be.zaltator/context_link/jsonschema/1-1-0"
    }
    /**
     * Unset optional fields stay in the map with null values, and linkType is sent as its enum
     * constant name rather than the enum itself.
     */
    override fun toMap(): Map<String, Any?> {
        return mapOf(
                "linktitle" to linkTitle,
                "linktype" to linkType?.name,
                "componentname" to componentName,
                "componentid" to componentId,
        )
    }
}
