package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

/**
 * Represents program context
 *
 * @property name User readable name for the media
 * @property id Id for the program
 * @property catalogId Optional, catalog id, if available
 */
class ContentProgram(
    val name: String,
    val id: String,
    val catalogId: String?,
    override val schema: String = contentProgramContextSchema
) : Schema {
    /**
     * The keys are the lowercased joined property names. An absent catalogId is kept as a null
     * "catalogid" entry.
     */
    override fun toMap(): Map<String, Any?> =
        mapOf(
            "programname" to name,
            "programid" to id,
            "catalogid" to catalogId
        )

    companion object {
        private const val contentProgramContextSchema =
            "iglu:be.zaltator/context_content_program/jsonschema/2-1-1"
    }
}
