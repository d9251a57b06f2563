/*
 * Serializable pair of a nullable identity token and nullable player info.
 */
package be.zaltator.mobile.lib.data

import kotlinx.serialization.Serializable

@Serializable
data class TokenParams(
    val identityToken: String?,
    val playerInfo: String?

)
