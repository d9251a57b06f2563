/*
 * Bundles a client name, kid and secret into one value that can be serialized and parcelled as a
 * whole.
 */
package be.zaltator.mobile.lib.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PlayerAuthentication(
    val clientName: String,
    val kid: String,
    val secret: String
) : Parcelable
