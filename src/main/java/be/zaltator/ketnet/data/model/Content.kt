/*
 * Models one content item that Gson builds from JSON and Room stores as a table row;
 * SerializedName gives the JSON keys and ColumnInfo the column names where these differ from the
 * property names.
 */
package be.zaltator.ketnet.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.annotations.SerializedName

/**
 * With this composite key, the same id can be stored once per contentCategoryTag, which defaults
 * to "category" in both the constructor and the table schema.
 */
@Entity(primaryKeys = ["id", "contentCategoryTag"])
data class Content(
        val id: String,
        val datetime: Long,
        val title: String? = null,
        val category: String? = null,
        @SerializedName("poster_url")
        @ColumnInfo(name = "poster_url")
        val posterUrl: PhotoRenditions? = null,
        @SerializedName("content")
        @ColumnInfo(name = "content")
        val data: ContentData,
        @ColumnInfo(defaultValue = "category")
        val contentCategoryTag: String = "category",
        @SerializedName("content_category")
        val contentCategory: ContentCategory? = null,
        @SerializedName("sticker")
        @ColumnInfo(name = "sticker")
        val sticker: PhotoRenditions? = null,
        val searchSticker: PhotoRenditions? = null
)
