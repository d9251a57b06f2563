/*
 * Serializable player record pairing a name with a version, both required.
 */
package be.zaltator.mobile.lib.data

import kotlinx.serialization.Serializable

@Serializable
data class JwtParamPlayer(
    val name: String,
    val version: String
)
