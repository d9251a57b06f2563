/*
 * Holds Chromecast playback settings as an immutable value that kotlinx.serialization can encode
 * and Android can pass between components as a Parcelable; every field has a default.
 */
package be.zaltator.player.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ChromecastConfig(
    val productSpecificId: String? = null,
    val startTime: Long? = null,
    val streamType: StreamType = StreamType.BUFFERED,
    val senderInfo: ChromecastSenderInfo? = null,
    val skin: ChromecastSkin? = ChromecastSkin.VRTNWS
): Parcelable {
    /**
     * Each entry carries its own integer code, so reordering entries leaves the codes unchanged.
     */
    enum class StreamType(val value: Int) {
        NONE(0),
        BUFFERED(1),
        LIVE(2),
    }

}
