/*
 * New-impression event; it keeps the source URL string and source type, though only the URL is
 * written out.
 */
package com.valsafen.android.internal.m

import com.google.gson.JsonElement
import com.valsafen.android.api.source.SourceType
import com.google.gson.JsonArray

internal class NewImpressionEvent(
    private val source: String,
    val sourceType: SourceType?,
    eventTime: Long = System.currentTimeMillis(),
    sequenceNumber: Long = 0L,
) : AnalyticsEvent(EventType2.NEW_IMPRESSION, eventTime, sequenceNumber) {

    /**
     * Layout: sequence number, type id 1, event time, source; the source type is not serialized.
     */
    override fun serialize(): JsonElement {
        val json: JsonArray = JsonArray()
        json.add(sequenceNumber)
        json.add(eventType.id)
        json.add(eventTime)
        json.add(source)
        return json
    }
}
