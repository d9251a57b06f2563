/*
 * Serializable OS record of name and version, where name defaults to "Android".
 */
package be.zaltator.mobile.lib.data

import kotlinx.serialization.Serializable

@Serializable
data class JwtParamOs(
    val name: String = "Android",
    val version: String
)
