package com.valsafen.android.internal.m

import com.google.gson.JsonElement
import com.valsafen.android.internal.json.JsonElementArray

internal class LicenseErrorEvent(
    private val error: String,
    eventTime: Long = System.currentTimeMillis(),
    sequenceNumber: Long = 0L,
) : AnalyticsEvent(EventType2.VALSAFEN_INVALID_LICENSE, eventTime, sequenceNumber) {

    /**
     * Same layout as ErrorEvent2 but with no playback position, so the message is the fourth
     * field.
     */
    override fun serialize(): JsonElement {
        val json: JsonElementArray = JsonElementArray()
        json.addNumber(sequenceNumber)
        json.addNumber(eventType.id)
        json.addNumber(eventTime)
        json.addString(error)
        return json
    }
}
