/*
 * Wraps a channel name so parcels and serialization can carry it, with shared instances for known
 * names.
 */
package be.zaltator.player.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Channel(
    val channelName: String,
) : Parcelable {
    /**
     * Data-class equality compares only channelName, so Channel("een") equals EEN.
     */
    companion object {
        val EEN = Channel("een")
        val CANVAS = Channel("canvas")
        val KETNET = Channel("ketnet")
        val RADIO1 = Channel("radio1")
        val RADIO2 = Channel("radio2")
        val MNM = Channel("mnm")
        val STUBRU = Channel("stubru")
        val KLARA  = Channel("klara")
    }
}
