/*
 * Serializable app record of type, name and version, where type defaults to "Native".
 */
package be.zaltator.mobile.lib.data

import kotlinx.serialization.Serializable

@Serializable
data class JwtParamApp(
    val type: String = "Native",
    val name: String,
    val version: String
)
