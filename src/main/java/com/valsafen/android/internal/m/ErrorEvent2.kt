package com.valsafen.android.internal.m

import com.google.gson.JsonElement
import com.valsafen.android.internal.json.JsonElementArray

internal class ErrorEvent2(
    private val error: String,
    private val currentTime: Long,
    eventTime: Long = System.currentTimeMillis(),
    sequenceNumber: Long = 0L,
) : AnalyticsEvent(EventType2.VALSAFEN_ERROR, eventTime, sequenceNumber) {

    override fun serialize(): JsonElement {
        val json: JsonElementArray = JsonElementArray()
        json.addNumber(sequenceNumber)
        json.addNumber(eventType.id)
        json.addNumber(eventTime)
        // Positional fields: sequence number, type id, event time, playback position in ms,
        // message. Readers depend on this order.
        json.addNumber(currentTime)
        json.addString(error)
        return json
    }
}
