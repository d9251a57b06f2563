/*
 * Serializable image link pairing a URL with a type string, both required and non-null.
 */
package be.zaltator.mobile.lib.data

import kotlinx.serialization.Serializable

@Serializable
data class ImageLink(
    val url: String,
    val type: String
)
