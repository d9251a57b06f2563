package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

/**
 * Represents season context
 *
 * @property name Name of the season
 * @property catalogId Optional, catalog id of the season
 */
class ContentSeason(
    val name: String,
    val catalogId: String?,
    override val schema: String = contentSeasonContextSchema
) : Schema {
    /**
     * This uses the same "catalogid" key as ContentProgram. The two stay apart only through their
     * separate schema URIs.
     */
    override fun toMap(): Map<String, Any?> =
        mapOf(
            "seasonname" to name,
            "catalogid" to catalogId
        )

    companion object {
        private const val contentSeasonContextSchema =
            "iglu:be.zaltator/context_content_season/jsonschema/1-2-0"
    }
}
