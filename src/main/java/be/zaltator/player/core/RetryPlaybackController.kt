package be.zaltator.player.core

import com.valsafen.android.internal.playback.h

interface RetryPlaybackController {
    /**
     * Implementations retry playback using the given configuration.
     */
    fun retry(configuration: h)
}
