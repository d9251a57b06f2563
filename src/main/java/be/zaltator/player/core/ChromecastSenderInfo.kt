/*
 * Groups four optional client fields, each null by default, for use as an Android Parcelable and
 * with kotlinx.serialization.
 */
package be.zaltator.player.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ChromecastSenderInfo(
    val vrtClientName: String? = null,
    val vrtClientVersion: String? = null,
    val vrtClientPackage: String? = null,
    val vrtClientProduct: String? = null,
) : Parcelable
