package be.zaltator.player.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * Vars so the ids can be changed after creation; previousMediaSessionId starts null from create().
 */
@Parcelize
@Serializable
data class EbaMediaSessionIds(
    var originalMediaSessionId: String,
    var currentMediaSessionId: String,
    var previousMediaSessionId: String? = null,
) : Parcelable {
    companion object {
        // Starts a new session: original and current id share one random UUID.
        fun create() =
            UUID.randomUUID().toString().let { EbaMediaSessionIds(it, it, null) }
    }
}
