/*
 * Holds optional user identifiers and a profile type, all defaulting to null.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

/**
 * User context holding the user's identifiers and profile type
 */
internal data class User(
    val marketingId: String? = null,
    val profileType: ProfileType? = null,
    val ecId: String? = null,
    val crossAppId: String? = null,
    override val schema: String = userContextSchema
) : Schema {

    companion object {
        private const val userContextSchema = "iglu:be.zaltator/context_user/jsonschema/1-1-0"
    }

    /**
     * Every key is always present and unset fields map to null; profileType contributes its name,
     * or null when absent.
     */
    override fun toMap(): Map<String, Any?> {
        return mapOf(
            "marketingid" to marketingId,
            "profiletype" to profileType?.name,
            "ecid" to ecId,
            "crossappid" to crossAppId
        )
    }
}
