package com.valsafen.android.internal.content

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

/**
 * Type converters for Room database
 * Handles conversion of List<String> to/from JSON strings for storage
 */
internal class StringListConverters {
    
    private val gson by lazy { Gson() }
    
    @TypeConverter
    fun toStringList(value: String): List<String> {
        return try {
            val type = object : TypeToken<List<String>>() {}.type
            // Both a null result and a failure of type JsonParseException give an empty list, so callers never
            // receive null.
            gson.fromJson(value, type) ?: emptyList()
        } catch (e: JsonParseException) {
            emptyList()
        }
    }
    
    @TypeConverter
    fun stringListToString(list: List<String>): String {
        return gson.toJson(list)
    }
}
