/*
 * An error event that records the error text and a separate player position value alongside the
 * event's own creation time.
 */
package com.valsafen.android.internal.m

import com.google.gson.JsonElement
import com.google.gson.JsonArray

internal class ErrorEvent2(
    private val error: String,
    private val currentTime: Long,
    eventTime: Long = System.currentTimeMillis(),
    sequenceNumber: Long = 0L,
) : AnalyticsEvent(EventType2.VALSAFEN_ERROR, eventTime, sequenceNumber) {

    /**
     * Serializes to a positional array: sequence number, type id 4, event time, player position,
     * error text.
     */
    override fun serialize(): JsonElement {
        val json: JsonArray = JsonArray()
        json.add(sequenceNumber)
        json.add(eventType.id)
        json.add(eventTime)
        json.add(currentTime)
        json.add(error)
        return json
    }
}
