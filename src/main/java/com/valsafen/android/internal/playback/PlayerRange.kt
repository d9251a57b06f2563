/*
 * Immutable start and end doubles, with data-class equality and copying.
 */
package com.valsafen.android.internal.playback

data class PlayerRange(
    val start: Double,
    val end: Double,
)
