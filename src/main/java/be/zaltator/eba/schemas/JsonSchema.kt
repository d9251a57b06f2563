/*
 * Wraps a caller-supplied schema URI and payload map; toMap returns that same map unchanged.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

class JsonSchema(override val schema: String, val data: Map<String, Any>) : Schema {
    override fun toMap(): Map<String, Any> {
        return data
    }
}
