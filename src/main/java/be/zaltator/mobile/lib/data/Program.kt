/*
 * Serializable model pairing a program's image links with its media metadata, either of which may
 * be null.
 */
package be.zaltator.mobile.lib.data

import kotlinx.serialization.Serializable

@Serializable
data class Program(
    val imageLinks: Links?,
    val mediaMetadata: ProgramMetadata?
)
