/*
 * Packages a debugger code as a context entry, mapping it under debuggercode and tagging it with a
 * default schema URI.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

/**
 * A debugger
 *
 * @property code The debugger code
 */
data class Debugger(
    val code: String,
    override val schema: String = debuggerContextSchema
) : Schema {
    /**
     * Only code goes into the map; the schema travels separately through the schema property.
     */
    override fun toMap(): Map<String, Any?> = mapOf("debuggercode" to code)

    companion object {
        private const val debuggerContextSchema =
            "iglu:be.zaltator/context_debugger/jsonschema/1-1-0"
    }
}
