/*
 * Describes one ad: its id, optional duration, part number out of partCount, and optional details.
 */
package com.valsafen.android.internal.playback

data class AdInfo(
    val adId: String,
    val duration: Double?,
    val part: Int,
    val partCount: Int,
    val info: String? = null,
    val advertiser: String? = null
)
