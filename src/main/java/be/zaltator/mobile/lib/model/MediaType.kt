/*
 * Closed set of two singleton media kinds, serializable and parcelable so they can be passed
 * between Android components.
 */
package be.zaltator.mobile.lib.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
sealed class MediaType : Parcelable {
    @Serializable
    @Parcelize
    object Video : MediaType()

    @Serializable
    @Parcelize
    object Audio : MediaType()
}
