/*
 * Serializable playlist entry holding start, end, duration, a skippable flag and its kind.
 */
package be.zaltator.mobile.lib.data

import kotlinx.serialization.Serializable

@Serializable
data class MetaPlaylistItem(
    val start: Int,
    val end: Int,
    val duration: Int,
    val skippable: Boolean,
    val type: MetaPlaylistItemType
)
