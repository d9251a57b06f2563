/*
 * Progress tracking and resume settings, usable both as an Android Parcelable and with kotlinx
 * serialization; both flags default to off and the client type to APP.
 */
package be.zaltator.player.core

import android.os.Parcelable
import com.valsafen.android.internal.playback.ClientType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ProgressConfig(
    val shouldTrackProgress: Boolean = false,
    val shouldResumeFromProgress: Boolean = false,
    val platformType: ClientType = ClientType.APP,
) : Parcelable {
    companion object;
}
