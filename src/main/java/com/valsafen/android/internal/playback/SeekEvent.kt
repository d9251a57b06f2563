/*
 * Seek progress and seek completion events, each carrying the time and an optional duration.
 */
package com.valsafen.android.internal.playback

sealed class SeekEvent {
    data class Seeking(val time: Double, val duration: Double?) : SeekEvent()
    data class SeekEnd(val time: Double, val duration: Double?) : SeekEvent()
}
