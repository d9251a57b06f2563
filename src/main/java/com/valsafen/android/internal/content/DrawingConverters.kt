package com.valsafen.android.internal.content

import androidx.room.TypeConverter

import be.zaltator.ketnet.data.deserializer.SavedDrawObjectDeserializer
import be.zaltator.ketnet.data.model.DrawingData
import be.zaltator.ketnet.data.model.PhotoRenditionUrls
import be.zaltator.ketnet.data.model.SavedDrawObject
import be.zaltator.ketnet.data.serializer.SavedDrawObjectSerializer

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

/**
 * Type converters for Room database
 * Handles conversion of complex drawing objects to/from JSON strings for storage
 */
internal class DrawingConverters {
    
    /**
     * Built once on first use and shared by every conversion in this class; its builder setup
     * applies only here, not to the other converter classes.
     */
    private val gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(SavedDrawObject::class.java, SavedDrawObjectDeserializer())
            .registerTypeAdapter(SavedDrawObject::class.java, SavedDrawObjectSerializer())
            .create()
    }
    
    @TypeConverter
    fun toDrawingData(value: String): DrawingData? {
        // Exceptions of type JsonParseException make this return null; other exceptions still propagate.
        return try {
            gson.fromJson(value, DrawingData::class.java)
        } catch (e: JsonParseException) {
            null
        }
    }
    
    @TypeConverter
    fun drawingDataToString(data: DrawingData?): String {
        // A null value is stored as the text "null" and reads back as null.
        return gson.toJson(data)
    }
    
    @TypeConverter
    fun toPhotoRenditionUrls(value: String): PhotoRenditionUrls? {
        return try {
            gson.fromJson(value, PhotoRenditionUrls::class.java)
        } catch (e: JsonParseException) {
            null
        }
    }
    
    @TypeConverter
    fun photoRenditionUrlsToString(urls: PhotoRenditionUrls?): String {
        return gson.toJson(urls)
    }
    
    @TypeConverter
    fun toPhotoRenditionUrlsList(value: String): List<PhotoRenditionUrls> {
        return try {
            val type = object : TypeToken<List<PhotoRenditionUrls>>() {}.type
            // Both a null result and a failure of type JsonParseException are replaced with an empty list.
            gson.fromJson(value, type) ?: emptyList()
        } catch (e: JsonParseException) {
            emptyList()
        }
    }
    
    @TypeConverter
    fun photoRenditionUrlsListToString(urls: List<PhotoRenditionUrls>): String {
        return gson.toJson(urls)
    }
}
