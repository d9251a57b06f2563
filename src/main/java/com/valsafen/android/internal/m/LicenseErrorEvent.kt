/*
 * Event for an invalid license, carrying the error text and serialized as a positional array.
 */
package com.valsafen.android.internal.m

import com.google.gson.JsonElement
import com.google.gson.JsonArray

internal class LicenseErrorEvent(
    private val error: String,
    eventTime: Long = System.currentTimeMillis(),
    sequenceNumber: Long = 0L,
) : AnalyticsEvent(EventType2.VALSAFEN_INVALID_LICENSE, eventTime, sequenceNumber) {

    /**
     * Layout: sequence number, type id 5, event time, error text; unlike error events, no player
     * position is included.
     */
    override fun serialize(): JsonElement {
        val json: JsonArray = JsonArray()
        json.add(sequenceNumber)
        json.add(eventType.id)
        json.add(eventTime)
        json.add(error)
        return json
    }
}
