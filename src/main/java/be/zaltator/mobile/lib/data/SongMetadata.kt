/*
 * Serializable song metadata in which the title, artist and author can each be null on its own.
 */
package be.zaltator.mobile.lib.data

import kotlinx.serialization.Serializable

@Serializable
data class SongMetadata(
    val title: String?,
    val artist: String?,
    val author: String?
)
