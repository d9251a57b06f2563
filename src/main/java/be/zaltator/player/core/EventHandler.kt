package be.zaltator.player.core

import com.valsafen.android.internal.playback.h
import com.valsafen.android.internal.playback.x

interface EventHandler {
    fun handle(event: x, configuration: h)
    /**
     * Default no-op; override only when the handler has something to release.
     */
    fun dispose() {}
}
