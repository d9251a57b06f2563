/*
 * Room entity and Gson model for a drawing template, with its colors, stamps and optional saved
 * progress.
 */
package be.zaltator.ketnet.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class Drawing(
    @PrimaryKey
    val id: String,
    val title: String,
    @SerializedName("backgroundcolor")
    @ColumnInfo(name = "background_color")
    val backgroundColor: String,
    val background: PhotoRenditionUrls,
    val colors: List<String>,
    val stamps: List<PhotoRenditionUrls>,
    val drawingData: DrawingData? = null,
)
