/*
 * Contract for a player control overlay: it exposes its view, reflects play state, time and
 * duration, and can be shown, hidden, locked, enabled or bound to a player.
 */
package be.zaltator.player.core

import android.view.View
import com.valsafen.android.internal.playback.PlaybackState2

interface UiController {
    val view: View
    fun destroy()
    fun refreshState()
    fun hideAndLock(fade: Boolean)
    fun setPlayState(state: PlaybackState2)
    fun setPlayerUiEnabled(enabled: Boolean, shouldFade: Boolean)
    fun setPlayerUiVisible(visible: Boolean)
    fun updatePlayer(player: VrtPlayerController)
    fun checkHideControlsForAds()
    fun updateTimeAndDuration()
}
