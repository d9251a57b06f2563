package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

/**
 * Represents the sport context
 *
 * @property name Optional, name of the sport
 * @property category Category of the sport
 * @property competitionName Optional, name of the competition
 * @property competitionRegion Optional, region of competition
 */
class ContentSport(
    val name: String? = null,
    val category: String,
    val competitionName: String? = null,
    val competitionRegion: String? = null,
    override val schema: String = contentSportContextSchema
) : Schema {
    /**
     * Only category is required, so callers pass it by name after the defaulted name. Absent
     * fields still appear as keys with null values.
     */
    override fun toMap(): Map<String, Any?> =
        mapOf(
            "sportname" to name,
            "sportcategory" to category,
            "competitionname" to competitionName,
            "competitionregion" to competitionRegion
        )

    companion object {
        private const val contentSportContextSchema =
            "iglu:be.zaltator/context_content_sport/jsonschema/1-1-0"
    }
}
