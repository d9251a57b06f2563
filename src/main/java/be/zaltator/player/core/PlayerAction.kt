/*
 * Defines a closed set of player commands, each serializable with kotlinx.serialization and
 * passable between Android components as a Parcelable.
 */
package be.zaltator.player.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
sealed class PlayerAction : Parcelable {
    /**
     * Only the two skip commands carry data; seconds is not range-checked here, so zero or
     * negative values pass through unchanged.
     */
    @Serializable
    @Parcelize
    data class SkipForward(val seconds: Long) : PlayerAction()

    @Serializable
    @Parcelize
    data class SkipBackward(val seconds: Long) : PlayerAction()

    @Serializable
    @Parcelize
    object NextTrack : PlayerAction()

    @Serializable
    @Parcelize
    object PreviousTrack : PlayerAction()

    @Serializable
    @Parcelize
    object Pause : PlayerAction()

    @Serializable
    @Parcelize
    object Stop : PlayerAction()

    @Serializable
    @Parcelize
    object Close : PlayerAction()
}
