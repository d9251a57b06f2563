/*
 * Converts content categories and Gson JSON for content objects to and from strings so Room can
 * store them in columns. Each read method is paired with a write method that reverses it.
 * Categories use their category string. The other types go through one lazily built Gson instance
 * that has ContentDataDeserializer registered for ContentData. When parsing raises
 * JsonParseException, the read methods return null or an empty list instead of failing the query.
 */
package com.valsafen.android.internal.content

import androidx.room.TypeConverter

import be.zaltator.ketnet.data.deserializer.ContentDataDeserializer
import be.zaltator.ketnet.data.model.ContentCategory
import be.zaltator.ketnet.data.model.ContentData
import be.zaltator.ketnet.data.model.PhotoRenditions

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

/**
 * Type converters for Room database
 * Handles conversion of complex objects to/from JSON strings for storage
 */
internal class ContentConverters {
    
    private val gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(ContentData::class.java, ContentDataDeserializer())
            .create()
    }
    
    @TypeConverter
    fun toContentCategory(value: String?): ContentCategory? {
        // A string that matches none of the four category values, including null, reads back as
        // null instead of throwing.
        return when (value) {
            ContentCategory.WATCH.category -> ContentCategory.WATCH
            ContentCategory.GAME.category -> ContentCategory.GAME
            ContentCategory.HUB.category -> ContentCategory.HUB
            ContentCategory.DRAW.category -> ContentCategory.DRAW
            else -> null
        }
    }
    
    @TypeConverter
    fun categoryToString(category: ContentCategory?): String? {
        // A null category is stored as null, and toContentCategory turns it back into null.
        return category?.category
    }
    
    @TypeConverter
    fun toContentData(value: String): ContentData? {
        // Exceptions of type JsonParseException make this return null; any other exception reaches the caller.
        return try {
            gson.fromJson(value, ContentData::class.java)
        } catch (e: JsonParseException) {
            null
        }
    }
    
    @TypeConverter
    fun contentDataToString(data: ContentData?): String {
        // A null value is written as the JSON text null, which toContentData reads back as null.
        return gson.toJson(data)
    }
    
    @TypeConverter
    fun toPhotoRenditions(value: String): PhotoRenditions? {
        return try {
            gson.fromJson(value, PhotoRenditions::class.java)
        } catch (e: JsonParseException) {
            null
        }
    }
    
    @TypeConverter
    fun photoRenditionsToString(renditions: PhotoRenditions?): String {
        return gson.toJson(renditions)
    }
    
    @TypeConverter
    fun toPhotoRenditionsList(value: String): List<PhotoRenditions> {
        return try {
            val type = object : TypeToken<List<PhotoRenditions>>() {}.type
            // The anonymous TypeToken subclass keeps the element type, so Gson builds
            // PhotoRenditions objects instead of maps. Gson returns null for empty input or the
            // text null, and the elvis turns that into an empty list.
            gson.fromJson(value, type) ?: emptyList()
        } catch (e: JsonParseException) {
            emptyList()
        }
    }
    
    @TypeConverter
    fun photoRenditionsListToString(renditions: List<PhotoRenditions>): String {
        return gson.toJson(renditions)
    }
}
