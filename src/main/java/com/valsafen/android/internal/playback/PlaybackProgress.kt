package com.valsafen.android.internal.playback

data class PlaybackProgress(
    val time: Double,
    val duration: Double,
    val timestamp: Long,
) {
    override fun toString(): String {
        return "Progress(time=$time, duration=$duration, timestamp=$timestamp)"
    }

    // True for content longer than a minute once playback is within 15 seconds of the end
    fun isNearEnd(): Boolean {
        // Duration 120 and time 105 gives true; duration 60 never qualifies.
        return duration > 60 && time + 15 >= duration
    }
}
