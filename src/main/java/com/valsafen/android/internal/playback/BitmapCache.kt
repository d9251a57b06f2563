package com.valsafen.android.internal.playback

import android.graphics.Bitmap
import android.util.LruCache

class BitmapCache(
        maxSize: Int) : LruCache<String, Bitmap>(maxSize) {

    /**
     * Kilobytes match maxSize, so bitmaps under 1 KB count as 0.
     */
    override fun sizeOf(key: String, bitmap: Bitmap): Int {
        // The cache size will be measured in kilobytes rather than
        // number of items.
        return bitmap.byteCount / 1024
    }
}
