/*
 * Holds an ordered list of playlist entries and is serializable and parcelable, so it can be
 * passed between Android components.
 */
package be.zaltator.mobile.lib.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Playlist(
    val content: List<PlaylistItem>
) : Parcelable
