package com.valsafen.android.internal.m

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.valsafen.android.internal.json.JsonElementArray
import java.lang.reflect.Type

internal class ImpressionReportSerializer : JsonSerializer<ImpressionReport> {
    override fun serialize(src: ImpressionReport, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // The array is positional: time, session, license key, version, impression id, mime type,
        // then events. Keep this order.
        val json: JsonElementArray = JsonElementArray()
        json.addNumber(src.reportingTime)
        json.addString(src.sessionId)
        json.addString(src.licenseKey)
        json.addString(src.version)
        json.addString(src.impressionId)
        json.addString(src.mimeType)
        val stringified: JsonElementArray = JsonElementArray()
        // Null events still produce an empty nested array, so the array length stays fixed.
        src.events?.forEach { item ->
            stringified.addElement(item.serialize())
        }
        json.addElement(stringified)
        return json
    }
}
