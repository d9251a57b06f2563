/*
 * Three playback states, as plain constants with no attached values.
 */
package com.valsafen.android.internal.playback

enum class PlaybackState2 {

    LOADING,

    PLAYING,
    PAUSED,
}
