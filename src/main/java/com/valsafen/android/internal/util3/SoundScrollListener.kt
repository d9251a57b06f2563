/*
 * Plays one sound per scroll gesture. The first movement plays a sound and disarms scrollPending,
 * and a return to the idle state re-arms it. The sound is chosen by horizontal dx alone: positive
 * dx plays SCROLL_UP and negative dx plays SCROLL_DOWN.
 */
package com.valsafen.android.internal.util3

import androidx.recyclerview.widget.RecyclerView
import com.valsafen.android.internal.ketnetjr.SoundPlayer

class SoundScrollListener(private val soundPlayer: SoundPlayer) : RecyclerView.OnScrollListener() {
    /**
     * Starts armed, so the very first scroll makes a sound.
     */
    private var scrollPending: Boolean = true

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (!scrollPending) {
            scrollPending = (newState == RecyclerView.SCROLL_STATE_IDLE)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (scrollPending) {
            scrollPending = false
            when {
                dx > 0 -> soundPlayer.playSound(SoundPlayer.SoundEffect.SCROLL_UP)
                // When dx is 0, as in a purely vertical scroll, no sound plays, yet the flag stays
                // cleared until the next idle state.
                dx < 0 -> soundPlayer.playSound(SoundPlayer.SoundEffect.SCROLL_DOWN)
            }
        }
    }
}
