/*
 * Describes a target page as a Schema; toMap renames each field to a lowercase, target-prefixed
 * key.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

/**
 * All three page fields are required and non-null, so toMap never emits nulls.
 */
data class Target(
    val pageUrl: String,
    val pageName: String,
    val pageId: String,
    override val schema: String = listContextSchema
) : Schema {
    companion object {
        private const val listContextSchema = "iglu:be.zaltator/context_target/jsonschema/1-1-0"
    }

    override fun toMap(): Map<String, Any> {
        return mapOf(
            "targetpageurl" to pageUrl,
            "targetpagename" to pageName,
            "targetpageid" to pageId
        )
    }
}
