/*
 * Context entity for one list element, where title, position and count are required and subtitle
 * is optional.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class ListElement(
        val title: String,
        val position: Int,
        val count: Int,
        val subtitle: String? = null,
        override val schema: String = listElementContextSchema,
) : Schema {
    companion object {
        private const val listElementContextSchema = "iglu:be.zaltator/context_listelement/jsonschema/1-1-0"
    }

    /**
     * All four keys are always present, with "listelementsubtitle" mapped to null when no subtitle
     * is given.
     */
    override fun toMap(): Map<String, Any?> {
        return mapOf(
                "listelementtitle" to title,
                "listelementposition" to position,
                "listelementcount" to count,
                "listelementsubtitle" to subtitle
        )
    }
}
