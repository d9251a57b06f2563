/*
 * Serializable metadata holding only a program's title, which may be null.
 */
package be.zaltator.mobile.lib.data

import kotlinx.serialization.Serializable

@Serializable
data class ProgramMetadata(
    val title: String?
)
