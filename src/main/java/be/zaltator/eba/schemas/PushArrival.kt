/*
 * Records a push arrival as a Schema; toMap emits only the timestamp, not the schema identifier.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

internal data class PushArrival(
    val timestamp: Long = System.currentTimeMillis(),
    override val schema: String = pushArrivalSchema
) : Schema {

    companion object {
        private const val pushArrivalSchema = "iglu:be.zaltator/push_arrival/jsonschema/1-1-0"
    }

    override fun toMap(): Map<String, Any> {
        return mapOf(
            "timestamp" to timestamp
        )
    }
}
