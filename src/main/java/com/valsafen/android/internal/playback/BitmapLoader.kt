package com.valsafen.android.internal.playback

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import be.zaltator.mobile.lib.VrtPlayerConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback

/**
 * Process-wide loader that keeps decoded bitmaps in one LRU cache keyed by uri.toString(). Failed
 * loads return null and are never cached, so they are retried on the next call.
 */
object BitmapLoader {

    // Get max available VM memory, exceeding this amount will throw an
    // OutOfMemory exception. Stored in kilobytes as LruCache takes an
    // int in its constructor.
    private val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()

    // Use 1/8th of the available memory for this memory cache.
    private val cacheSize = maxMemory / 8

    private val bitmapCache: BitmapCache by lazy {
        BitmapCache(cacheSize)
    }

    private val httpClient: OkHttpClient by lazy {
        OkHttpClient
                .Builder()
                .connectionPool(VrtPlayerConnectionPool.sharedPool)
                .build()
    }

    /**
     * Halves the image until one more halving would drop a side below the request. Example:
     * 1200x900 with 300x300 gives halves 600x450, then stops at 2 because 450/2 = 225 < 300, so
     * the result is 600x450.
     */
    private fun calculateInSampleSize(
            options: BitmapFactory.Options?, reqWidth: Int, reqHeight: Int
    ): Int {
        // Raw height and width of image
        val (height: Int, width: Int) = options!!.run { outHeight to outWidth }
        var inSampleSize = 1

        // An image that already fits the requested size keeps a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2
            // Calculate largest inSampleSize value that is a power of 2 and keeps both height
            // and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    fun decodeSampledStream(inputStream: InputStream, reqWidth: Int, reqHeight: Int): Bitmap? {
        // The stream is read twice (bounds, then pixels), so it needs mark/reset;
        // BufferedInputStream adds that when the source lacks it.
        val stream: InputStream = if (inputStream.markSupported()) inputStream else BufferedInputStream(inputStream)

        // First decode with inJustDecodeBounds=true to check dimensions
        return BitmapFactory.Options().run {
            inJustDecodeBounds = true
            // The bounds pass must read less than 1 MiB, or reset() throws IOException.
            stream.mark(1024 * 1024) // Plenty enough
            // With inJustDecodeBounds this returns null and only fills outWidth and outHeight.
            BitmapFactory.decodeStream(stream, null, this)
            stream.reset()
            // Calculate inSampleSize
            inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)

            // Decode bitmap with inSampleSize set
            inJustDecodeBounds = false
            // Null if the data cannot be decoded.
            BitmapFactory.decodeStream(stream, null, this)
        }
    }

    private suspend fun loadFromContent(context: Context, uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
        try {
            // Do not allow load resource from our own content provider.
            if (uri.authority == context.applicationContext.packageName) {
                return@withContext null
            } else {
                var bitmap: Bitmap? = null
                // openInputStream can return null, leaving bitmap null; this path decodes at full
                // size with no sampling.
                context.contentResolver.openInputStream(uri)?.use {
                    bitmap = BitmapFactory.decodeStream(it)
                }
                bitmap?.let { bitmapCache.put(uri.toString(), it) }
                return@withContext bitmap
            }
        } catch (e: FileNotFoundException) {
            return@withContext null
        }

    }

    private suspend fun loadFromFile(uri: Uri): Bitmap? = withContext(Dispatchers.IO) {

        val file = toFile(uri)

        // A missing file gives null rather than an exception.
        if (file.exists()) {
            return@withContext BitmapFactory.decodeFile(file.toString())?.also {
                bitmapCache.put(uri.toString(), it)
            }
        }

        return@withContext null

    }

    /**
     * Suspends until OkHttp calls back; cancelling the coroutine cancels the HTTP call.
     */
    private suspend fun loadFromHttp(uri: Uri): Bitmap? = suspendCancellableCoroutine { continuation ->
        val requestUrl = if (uri.host == "images.media.example") {
            val lastSegment = uri.pathSegments?.last()
            if (lastSegment == "orig") {
                // Requests the android_audio_notification rendition instead of a trailing "orig"
                // segment; replace() acts on every "orig" in the string.
                uri.toString().replace("orig", "android_audio_notification")
            } else uri.toString()
        } else uri.toString()

        // The cache key stays the original uri, not the rewritten URL.
        val call = httpClient.newCall(Request.Builder().url(requestUrl).build())
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resume(null)

            }

            override fun onResponse(call: Call, response: Response) {
                // The body is decoded whatever the status code; an undecodable body resumes with
                // null. The response is closed once decoded.
                continuation.resume(response.use {
                        response.body?.byteStream()?.let {
                            // 300x300 is a lower bound: the decoded size is the source divided by
                            // a power of two.
                            decodeSampledStream(it, 300, 300)
                                    ?.also { bitmapCache.put(uri.toString(), it) }
                        }
                })
            }
        })

        continuation.invokeOnCancellation {
            call.cancel()
        }
    }

    /**
     * Asynchronously loads the bitmap at the specified `uri`.
     * Loads it from the internal cache if it the bitmap is cache hit.
     * Result is nullable.
     *
     * @param context Used for loading a bitmap from a content uri.
     * @param uri Uri to load the bitmap from.
     */
    suspend fun loadBitmap(context: Context, uri: Uri): Bitmap? {
        // The cache is checked before any I/O. Scheme matching is case-sensitive, and unknown
        // schemes give null.
        return bitmapCache.get(uri.toString())
                ?: when (uri.scheme) {
                    "file" -> loadFromFile(uri)
                    "http" -> loadFromHttp(uri)
                    "https" -> loadFromHttp(uri)
                    "content" -> loadFromContent(context, uri)
                    else -> null
                }
    }

    /**
     * Saves the specified bitmap to the local disk.
     *
     * @param bitmap Source bitmap
     * @param file Target location on disk.
     */
    fun saveBitmap(bitmap: Bitmap, file: File) {

        // Any existing file is replaced with a JPEG at quality 100; every exception is swallowed,
        // so a failed save leaves no sign.
        try {
            if (file.exists()) file.delete()
            file.createNewFile()
            FileOutputStream(file).apply {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
                flush()
                close()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the `cached` bitmap at the specified `uri` if present.
     *
     * @param uri Uri to lookup.
     */
    fun getCached(uri: Uri): Bitmap? = bitmapCache.get(uri.toString())

    /**
     * Returns the file at specified `file://` `uri`.
     *
     * @param uri `file://` uri to convert to a File.
     *
     * @return File instance.
     *
     * @throws IllegalArgumentException If `uri` does not have a file scheme.
     */
    fun toFile(uri: Uri): File {
        // Only file URIs with a non-null path convert; anything else throws
        // IllegalArgumentException.
        if (uri.scheme != "file") {
            throw IllegalArgumentException("Uri lacks 'file' scheme: $uri")
        }

        return File(uri.path ?: throw IllegalArgumentException("Uri path is null: $uri"))
    }
}
