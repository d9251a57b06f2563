package be.zaltator.player.core

import com.valsafen.android.internal.playback.h
import com.valsafen.android.internal.playback.s

interface VrtResumable {
    /**
     * Nullable to match VrtPlayerController.configuration, so one class can implement both
     * interfaces.
     */
    val configuration: h?

    fun resumeWithProgress(progress: s)
}
