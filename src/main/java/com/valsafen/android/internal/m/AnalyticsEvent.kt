/*
 * Base for analytics events: each carries its type, creation time in milliseconds and a sequence
 * number that dispatch later overwrites.
 */
package com.valsafen.android.internal.m

import com.google.gson.JsonElement

internal abstract class AnalyticsEvent(
    val eventType: EventType2,
    val eventTime: Long = System.currentTimeMillis(),
    var sequenceNumber: Long = 0L,
) {

    abstract fun serialize(): JsonElement

    fun isImmediateEvent(): Boolean {
        // Only new impressions and invalid-license events count as immediate; error events do not.
        return (eventType == EventType2.NEW_IMPRESSION
            || eventType == EventType2.VALSAFEN_INVALID_LICENSE)
    }
}
