/*
 * Defines a closed set of cast events: singleton objects that carry no data, and three data
 * classes that each carry a VrtCastMediaInfo plus a CastState or playback times.
 */
package com.valsafen.android.internal.cast

sealed class CastEvent {
    object EmptyEventD : CastEvent()

    object EmptyEventE : CastEvent()

    object EmptyEventF : CastEvent()

    object EmptyEventG : CastEvent()

    data class RemoteMediaClientStateUpdated(val state: CastState, val mediaInfo: VrtCastMediaInfo) : CastEvent()

    object EmptyEventH : CastEvent()

    object EmptyEventI : CastEvent()

    /**
     * Both times are Doubles in milliseconds, matching the field names.
     */
    data class ProgressUpdate(val currentTimeInMillis: Double, val durationInMillis: Double, val mediaInfo: VrtCastMediaInfo) : CastEvent()

    object EmptyEventJ : CastEvent()

    data class RemoteMediaClientMediaInfoUpdated(val mediaInfo: VrtCastMediaInfo) : CastEvent()

    object EmptyEventK : CastEvent()

    object EmptyEventL : CastEvent()
}
