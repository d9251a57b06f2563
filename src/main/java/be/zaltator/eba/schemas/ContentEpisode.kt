/*
 * Holds episode context fields, which toMap renames to lowercase keys such as episodeid and
 * catalogid. The nullable parameters have no defaults, so callers must pass null explicitly. A
 * null is kept as a null-valued key.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

class ContentEpisode(
    val name: String,
    val id: String,
    val catalogId: String?,
    val number: Int?,
    val publishTimestamp: Int?,
    override val schema: String = contentEpisodeContextSchema
): Schema {
    override fun toMap(): Map<String, Any?> {
        return mapOf(
            "episodename" to this.name,
            "episodeid" to this.id,
            "catalogid" to this.catalogId,
            "episodenumber" to this.number,
            "publishtimestamp" to this.publishTimestamp
        )
    }

    companion object{
        private const val contentEpisodeContextSchema = "iglu:be.zaltator/context_content_episode/jsonschema/2-1-0"
    }
}
