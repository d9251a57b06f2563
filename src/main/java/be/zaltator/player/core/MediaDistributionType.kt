/*
 * Closed set of media distribution kinds, each a stateless singleton that can be parceled and
 * serialized.
 */
package be.zaltator.player.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
sealed class MediaDistributionType : Parcelable {
    @Serializable
    @Parcelize
    object VideoOnDemand : MediaDistributionType()

    @Serializable
    @Parcelize
    object Preview : MediaDistributionType()
}
