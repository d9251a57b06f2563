/*
 * Models a requested video quality as either an upper bound or an exact vertical resolution,
 * storable via serialization or parcels.
 */
package be.zaltator.player.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
sealed class VideoQuality : Parcelable {
    companion object {
        /**
         * No height exceeds Int.MAX_VALUE.
         */
        val maximum = Maximum(Int.MAX_VALUE)
    }

    @Serializable
    @Parcelize
    data class Maximum(val verticalResolutionPx: Int) : VideoQuality(), Parcelable

    @Serializable
    @Parcelize
    data class Exact(val verticalResolutionPx: Int) : VideoQuality(), Parcelable
}
