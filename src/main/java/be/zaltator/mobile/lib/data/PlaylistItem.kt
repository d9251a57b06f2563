/*
 * One playlist entry with a duration, an event type and a skippable flag; it is serializable and
 * parcelable.
 */
package be.zaltator.mobile.lib.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PlaylistItem(
    val duration: Int,
    val eventType: String,
    val skippable: Boolean
) : Parcelable
