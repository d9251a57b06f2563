/*
 * Marks media as video or audio in a serializable, parcelable enum.
 */
package be.zaltator.player.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
enum class ChromecastMediaType: Parcelable {
    VIDEO,
    AUDIO,
}
