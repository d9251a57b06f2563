/*
 * Wraps an ad URL so Android parcels and kotlinx serialization can carry it.
 */
package be.zaltator.player.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Ad(
    val url: String,
) : Parcelable
