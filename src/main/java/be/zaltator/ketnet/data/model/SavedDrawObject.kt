/*
 * Models saved drawing elements, either pen strokes or placed stamps, each tagged with a fixed
 * type string.
 */
package be.zaltator.ketnet.data.model

import android.graphics.PointF
import androidx.annotation.ColorInt

sealed class SavedDrawObject(val type: String) {

    data class SavedPath(
        val points: List<DrawPoint>,
        @ColorInt val color: Int,
        val penType: PenType
    ) : SavedDrawObject(PATH_TYPE)

    data class SavedStamps(
        val url: String,
        val locations: List<PointF>,
        val width: Int,
        val height: Int
    ) : SavedDrawObject(STAMP_TYPE)

    companion object {

        /**
         * Each subclass passes one of these constants to type, so the tag tells the variants
         * apart.
         */
        const val PATH_TYPE = "type:path"
        const val STAMP_TYPE = "type:stamp"
    }
}
