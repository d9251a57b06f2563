package com.valsafen.android.internal.analytics2

import be.zaltator.eba.schemas.ContentBrand
import be.zaltator.eba.schemas.MediaSubtype

/**
 * Maps player values to EBA values for EbaEventHandlerFactory.
 */
internal object EbaMappings {

    // Heartbeat bounds for on-demand media, in seconds
    private const val MIN_UPDATE_INTERVAL = 10
    private const val MAX_UPDATE_INTERVAL = 300

    /**
     * Whether an on-demand session update (heartbeat) is due: the seconds since the last sync
     * reach a tenth of the media duration, kept between 10 and 300 seconds. A stream that
     * plays on past its duration updates every 300 seconds.
     */
    fun shouldUpdateSession(duration: Double, currentTime: Double, nowSec: Long, lastSync: Int?): Boolean {
        val interval = nowSec - (lastSync ?: 0)
        val period = if (duration <= 0.0 || currentTime > duration) {
            MAX_UPDATE_INTERVAL
        } else {
            (duration / 10).toInt().coerceIn(MIN_UPDATE_INTERVAL, MAX_UPDATE_INTERVAL)
        }
        return interval >= period
    }

    /**
     * The subtype whose EBA name or constant name equals the header value (case ignored), or null.
     */
    fun toMediaSubtype(value: String): MediaSubtype? {
        return MediaSubtype.values().firstOrNull {
            it.ebaName.equals(value.trim(), ignoreCase = true) || it.name.equals(value.trim(), ignoreCase = true)
        }
    }

    /**
     * The brand whose EBA name or constant name equals the header value (case ignored), or null.
     */
    fun toContentBrand(value: String): ContentBrand? {
        return ContentBrand.values().firstOrNull {
            it.ebaName.equals(value.trim(), ignoreCase = true) || it.name.equals(value.trim(), ignoreCase = true)
        }
    }
}
