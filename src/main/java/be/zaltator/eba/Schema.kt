/*
 * Contract for event context payloads: a schema identifier plus a key-value map.
 */
package be.zaltator.eba

interface Schema {
    val schema: String
    fun toMap(): Map<String, Any?>
}
