/*
 * Client kinds, each paired with a fixed lowercase text label.
 */
package com.valsafen.android.internal.playback

enum class ClientType(
    val type: String,
) {
    APP("app"),
    TV_APP("tv app"),
    CAR("car"),
}
