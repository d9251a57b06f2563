/*
 * Derives analytics duration and live status from MediaInfo.
 */
package com.valsafen.android.internal.playback

import be.zaltator.mobile.lib.data.MediaInfo

/**
 * Divides by 1000, so 1500 becomes 1.5; null gives 0.0.
 */
val MediaInfo.analyticsDuration: Double get() = duration?.let { it / 1000.0 } ?: 0.0

val MediaInfo.isLive: Boolean get() = skinType == "live"
