/*
 * Callback through which VrtCastManager delivers each CastEvent to registered listeners.
 */
package be.zaltator.player.casting

import com.valsafen.android.internal.cast.CastEvent

interface VrtCastEventHandler {
    fun handle(event: CastEvent)
}
