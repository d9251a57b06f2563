package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

/**
 * The context data of the push notification
 *
 * @param pushId The id of the push notification
 */
class Push(
    val pushId: String,
    override val schema: String = pushContextSchema
) : Schema {
    /**
     * Push is not a data class, so two instances with the same pushId are not equal.
     */
    override fun toMap(): Map<String, Any?> {
        return mapOf("pushid" to pushId)
    }

    companion object {
        private const val pushContextSchema = "iglu:be.zaltator/context_push/jsonschema/1-1-0"
    }
}
