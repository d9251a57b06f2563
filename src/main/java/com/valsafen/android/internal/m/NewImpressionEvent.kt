package com.valsafen.android.internal.m

import com.google.gson.JsonElement
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.internal.json.JsonElementArray

internal class NewImpressionEvent(
    private val source: String,
    val sourceType: SourceType?,
    eventTime: Long = System.currentTimeMillis(),
    sequenceNumber: Long = 0L,
) : AnalyticsEvent(EventType2.NEW_IMPRESSION, eventTime, sequenceNumber) {

    override fun serialize(): JsonElement {
        val json: JsonElementArray = JsonElementArray()
        json.addNumber(sequenceNumber)
        json.addNumber(eventType.id)
        json.addNumber(eventTime)
        // Only the source string is written. sourceType is not part of this array.
        json.addString(source)
        return json
    }
}
