/*
 * Holds optional per-item metadata that is both kotlinx-serializable and Parcelable; every
 * property has a default, so a no-argument instance is valid.
 */
package be.zaltator.player.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CimMetaData(
    val analyticsReferenceOverride: String? = null,
    val channelNameOverride: Channel? = null,
    val mediaDistributionType: MediaDistributionType = defaultMediaDistributionType,
    val paid: Boolean = false,
    val webExclusive: Boolean = false
) : Parcelable {
    companion object {
        const val isPlaybackDebug = false
        const val isTestMode = false

        /**
         * Constructor default for mediaDistributionType, so omitting that argument gives
         * VideoOnDemand.
         */
        val defaultMediaDistributionType = MediaDistributionType.VideoOnDemand
    }
}
