/*
 * Enumerates four skins, each paired with a lowercase skinName string, usable as Parcelable and
 * serializable values.
 */
package be.zaltator.player.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
enum class ChromecastSkin(val skinName: String) : Parcelable {
    KETNET("ketnet"),
    VRTMAX("vrtmax"),
    VRTNWS("vrtnws"),
    SPORZA("sporza")
}
