/*
 * Scales a bitmap to a fixed output size and writes it as a PNG, either to app-private file
 * storage or to a new temp file in the cache directory. Both methods recycle the scaled copy only
 * when it is a different object from the input, so the caller's bitmap stays usable. Both close
 * the stream in finally. Exceptions are printed and swallowed, so callers receive no error.
 */
package com.valsafen.android.internal.util3

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

object ScreenshotSaver {
    fun saveBitmap(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        extension: String,
        outputWidth: Int,
        outputHeight: Int
    ) {
        // The extension is given without a dot; for example, "shot" and "png" give "shot.png".
        val filename = "${fileName}.${extension}"
        var fileOutputStream: FileOutputStream? = null
        var scaledBitmap: Bitmap? = null

        try {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, outputWidth, outputHeight, false)
            fileOutputStream = context.openFileOutput(filename, Context.MODE_PRIVATE)
            // PNG is lossless, so the quality value 80 is ignored.
            scaledBitmap?.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // createScaledBitmap can return the source bitmap when the sizes already match; this
            // identity check keeps the caller's bitmap from being recycled.
            if (scaledBitmap !== bitmap) scaledBitmap?.recycle()
            fileOutputStream?.close()
        }
    }

    /**
     * Creates a temp file in the cache dir and compresses a scaled copy of the given bitmap into it.
     *
     * @return the temp file
     */
    fun saveBitmapToTempFile(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        extension: String,
        outputWidth: Int,
        outputHeight: Int
    ): File {
        // createTempFile uses extension verbatim as the suffix, so "png" yields no dot and ".png"
        // is needed. It also throws if fileName has fewer than three characters.
        val file = File.createTempFile(fileName, extension, context.cacheDir)
        file.deleteOnExit()

        var scaledBitmap: Bitmap? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, outputWidth, outputHeight, false)
            fileOutputStream = FileOutputStream(file)
            scaledBitmap?.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream)
        } catch (e: Exception) {
            // On failure the temp file is deleted, so the caller finds no file.
            e.printStackTrace()
            file.delete()
        } finally {
            if (scaledBitmap !== bitmap) scaledBitmap?.recycle()
            fileOutputStream?.close()
        }
        // The File is returned even after a failure, so callers should check that it exists.
        return file
    }
}
