/*
 * Writes an impression report as a positional JSON array rather than a keyed object, so the reader
 * depends on field order.
 */
package com.valsafen.android.internal.m

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonArray
import java.lang.reflect.Type

internal class ImpressionReportSerializer : JsonSerializer<ImpressionReport> {
    override fun serialize(src: ImpressionReport, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val json: JsonArray = JsonArray()
        // Order: reporting time, session id, license key, version, impression id, mime type, then
        // the event list.
        json.add(src.reportingTime)
        json.add(src.sessionId)
        json.add(src.licenseKey)
        json.add(src.version)
        json.add(src.impressionId)
        json.add(src.mimeType)
        val stringified: JsonArray = JsonArray()
        // Each event adds its own nested array; a null event list yields an empty array.
        src.events?.forEach { item ->
            stringified.add(item.serialize())
        }
        json.add(stringified)
        return json
    }
}
