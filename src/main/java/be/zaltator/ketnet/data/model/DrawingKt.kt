/*
 * Helpers that derive ids, image files and a content listing entry from a Drawing. The id helpers
 * prefix the raw id. The bitmap helpers hand images to ScreenshotSaver as jpg. toContentItem wraps
 * the drawing so it can be shown alongside other content.
 */
@file:JvmName("DrawingKt")

package be.zaltator.ketnet.data.model

import android.content.Context
import android.graphics.Bitmap
import com.valsafen.android.internal.util3.ScreenshotSaver
import java.io.File

const val IMAGE_EXTENSION = "jpg"
const val ACTIVE_DRAWING_PREFIX = "active"

/**
 * For example, id 42 becomes drawing_app42; toContentItem uses this when updateId is true.
 */
fun transformDrawingIdToContentId(id: String) = "drawing_app$id"

fun transformDrawingIdToActiveDrawingId(id: String) = "$ACTIVE_DRAWING_PREFIX$id"

fun Drawing.getThumbnailFile(context: Context): File? {
    // Returns null without drawingData; otherwise a File in filesDir named thumbnail_<id>.jpg,
    // without checking that it exists.
    return if (drawingData != null) {
        File(
                context.filesDir,
                "thumbnail_${id}.$IMAGE_EXTENSION"
        )
    } else null
}

fun saveFinalImageToCache(context: Context, bitmap: Bitmap): File {
    return ScreenshotSaver.saveBitmapToTempFile(
            context,
            bitmap,
            "tmp_final_drawing",
            IMAGE_EXTENSION,
            bitmap.width,
            bitmap.height
    )
}


fun Drawing.saveThumbnailToStorage(context: Context, bitmap: Bitmap) {
    // Integer division shrinks each side fourfold, so 1080x1920 becomes 270x480.
    val maxScale = 4
    ScreenshotSaver.saveBitmap(
            context,
            bitmap,
            "thumbnail_${id}",
            IMAGE_EXTENSION,
            bitmap.width / maxScale,
            bitmap.height / maxScale
    )
}

fun Drawing.toContentItem(
    defaultDate: Long,
    updateId: Boolean = false,
): Content {
    // datetime prefers the saved date over defaultDate; posters reuse the background renditions at
    // widths 320 to 960, with height -1.
    return Content(
            id = if (updateId) transformDrawingIdToContentId(this.id)
            else this.id,
            datetime = drawingData?.saveDate ?: defaultDate,
            title = title,
            posterUrl = PhotoRenditions(
                    PhotoRendition(background.small, 320, -1),
                    PhotoRendition(background.medium, 480, -1),
                    PhotoRendition(background.large, 720, -1),
                    PhotoRendition(background.xlarge, 960, -1),
            ),
            data = ContentData.DrawingGame(
                    type = "drawing_game",
                    drawing = Drawing(id, title, backgroundColor, background, colors, stamps, drawingData)
            ),
            category = ContentCategory.DRAW.category,
            contentCategory = ContentCategory.DRAW
    )

}
