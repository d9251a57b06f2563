/*
 * Serializable wrapper that holds the ordered list of items of a meta playlist.
 */
package be.zaltator.mobile.lib.data

import kotlinx.serialization.Serializable

@Serializable
data class MetaPlaylist(
    val content: List<MetaPlaylistItem>
)
