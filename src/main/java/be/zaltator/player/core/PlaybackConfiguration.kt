/*
 * Parcelable playback settings: an optional live program start time and a video quality,
 * defaulting to maximum.
 */
package be.zaltator.player.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlaybackConfiguration(
    val liveStreamProgramStartDateTime: String? = null,
    val videoQuality: VideoQuality = VideoQuality.maximum,
) : Parcelable
