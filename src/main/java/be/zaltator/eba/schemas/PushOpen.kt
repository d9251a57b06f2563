/*
 * Records a push being opened, with the same shape as the arrival event and a different schema
 * identifier.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

internal data class PushOpen(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = pushOpenSchema
) : Schema {

    companion object {
        private const val pushOpenSchema = "iglu:be.zaltator/push_open/jsonschema/1-1-0"
    }

    override fun toMap(): Map<String, Any> {
        return mapOf(
            "timestamp" to timestamp
        )
    }
}
