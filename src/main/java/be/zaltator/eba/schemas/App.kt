/*
 * Names and versions an app as an event context, emitted as appname and appversion under its
 * schema id.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class App(
    val name: String,
    val version: String,
    override val schema: String = appContextSchema
) : Schema {
    override fun toMap(): Map<String, Any?> = mapOf(
        "appname" to name,
        "appversion" to version
    )

    companion object {
        private const val appContextSchema = "iglu:be.zaltator/context_app/jsonschema/1-1-0"
    }
}
