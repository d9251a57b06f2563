/*
 * Lists the six playback states a RemoteMediaClientStateUpdated event can report.
 */
package com.valsafen.android.internal.cast

enum class CastState {
    Loading,
    Buffering,
    Playing,
    Paused,
    Finished,
    Closed
}
