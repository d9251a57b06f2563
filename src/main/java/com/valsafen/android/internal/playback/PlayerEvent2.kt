/*
 * Player events: time updates that carry the current time, plus playback start and end.
 */
package com.valsafen.android.internal.playback

sealed class PlayerEvent2 {
    class TimeUpdate(val currentTime: Double) : PlayerEvent2()
    object PlaybackStarted : PlayerEvent2()
    object PlaybackEnded : PlayerEvent2()
}
