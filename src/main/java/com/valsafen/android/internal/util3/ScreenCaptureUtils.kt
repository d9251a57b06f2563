/*
 * Saves screen pixels as a JPEG in the cache directory and also holds keyboard and
 * transition-option helpers. saveWindowBitmap copies the window with PixelCopy once the decor view
 * is laid out, and otherwise waits for a single layout pass. The copy finishes asynchronously on
 * mainHandler, and onPixelCopyResult passes the bitmap to saveCallback only on success.
 * saveViewBitmap draws a view synchronously instead. Both write to the same fixed cache path, so
 * each capture overwrites the previous one, and putOverlayBitmap stores that path in a bundle
 * under the same string.
 */
package com.valsafen.android.internal.util3

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.PixelCopy
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import java.io.FileOutputStream

const val overlayBitmapKeyAlias = "key:overlay_bitmap"
/**
 * The same string is both the bundle key and the cache file name.
 */
const val overlayBitmapKey = overlayBitmapKeyAlias

/**
 * The no-argument Handler binds to the looper of the thread that first touches this property, so
 * the first capture must run on a thread that has a looper.
 */
private val mainHandler by lazy {
    Handler()
}

/**
 * Writes a JPEG at quality 90 and replaces any existing file at the path; use closes the stream
 * even if compress throws.
 */
val saveCallback: (bitmap: Bitmap, path: String) -> Unit = { b, p ->
    FileOutputStream(p).use { out ->
        b.compress(Bitmap.CompressFormat.JPEG, 90, out)
    }
}

/** Save a bitmap capture of the activity's current visible pixels and return the destination path. */
fun Activity.saveWindowBitmap(): String {
    val rootView = window.decorView.rootView
    val destPath = cacheDir.absolutePath + "/${overlayBitmapKey}"
    // PixelCopy needs real dimensions, so the capture runs now only if the root view has been laid
    // out and no new layout is pending.
    if (ViewCompat.isLaidOut(rootView) && !rootView.isLayoutRequested) {
        copyWindowPixels(rootView, this, destPath, saveCallback)
    } else {
        // if the view's not laid out, wait for layout and take a screenshot
        rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself first, so only the first layout change triggers a
                // capture.
                v.removeOnLayoutChangeListener(this)
                copyWindowPixels(rootView, this@saveWindowBitmap, destPath, saveCallback)
            }
        })
    }
    // The path is returned before the asynchronous copy writes the file, so at this point the file
    // may be missing or still hold an older capture.
    return destPath
}

/** Save a bitmap capture of an arbitrary view's current rendered pixels. Does not require
 * waiting for layout. */
fun View.saveViewBitmap(context: Context): String {
    val destPath = context.cacheDir.absolutePath + "/${overlayBitmapKey}"
    // createBitmap rejects a zero width or height, so this throws if the view has not been
    // measured.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    draw(canvas)
    saveCallback(bitmap, destPath)
    return destPath
}

/** Open or close the keyboard */
fun Activity.toggleKeyboard(editText: EditText) {
    val inputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    editText.requestFocus()
    // SHOW_FORCED toggling shows the keyboard when it is hidden and hides it when it is shown.
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

/** Capture a bitmap snapshot of a view's root view */
fun captureView(view: View): Bitmap {
    return captureRootView(view)
}

fun captureRootView(view: View): Bitmap {
    view.rootView.isDrawingCacheEnabled = true
    // The bitmap is copied out of the drawing cache before the cache is disabled on the next line.
    val screenBitmap = Bitmap.createBitmap(view.rootView.drawingCache)
    view.rootView.isDrawingCacheEnabled = false
    return screenBitmap
}

fun copyWindowPixels(
    targetView: View,
    activity: Activity,
    destinationFilename: String,
    callback: (bitmap: Bitmap, path: String) -> Unit
) {
    // If the activity has no window, nothing is captured and the callback is never called.
    val window: Window = activity.window ?: return
    val bitmap: Bitmap = Bitmap.createBitmap(targetView.width, targetView.height,
        Bitmap.Config.ARGB_8888)
    val locationTarget = intArrayOf(0, 0)
    // The window offset places the copy rectangle. For the decor view the offset is (0,0), so a
    // 1080x2340 view gives Rect(0,0,1080,2340).
    targetView.getLocationInWindow(locationTarget)
    try {
        PixelCopy.request(window, Rect(locationTarget[0], locationTarget[1],
            locationTarget[0] + targetView.width, locationTarget[1] + targetView.height),
            bitmap, PixelCopy.OnPixelCopyFinishedListener { copyResult: Int ->
                onPixelCopyResult(callback, bitmap, destinationFilename, copyResult)
            }, mainHandler)
    } catch (e: IllegalArgumentException) {
        // PixelCopy may throw IllegalArgumentException; the capture is skipped
    }
}

private fun onPixelCopyResult(
    callback: (bitmap: Bitmap, path: String) -> Unit,
    bitmap: Bitmap,
    destinationFilename: String,
    copyResult: Int
) {
    if (copyResult != PixelCopy.SUCCESS) {
        // if the PixelCopy request failed, don't save a bitmap
        return
    }
    callback(bitmap, destinationFilename)
}

fun Activity.hideKeyboard() {
    val inputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // hide the keyboard
    val currentFocus = this.currentFocus ?: View(this)
    inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
    currentFocus.clearFocus()
}

fun Activity.showKeyboard() {
    val inputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(currentFocus
        ?: View(this), InputMethodManager.SHOW_IMPLICIT)
}

fun Activity.putOverlayBitmap(startBundle: Bundle): Bundle {
    // The stored path is available at once, but saveWindowBitmap may write the file only after
    // later layout or copy completion.
    startBundle.putString(overlayBitmapKey, saveWindowBitmap())
    return startBundle
}

fun makeScaleUpOptions(target: View): ActivityOptionsCompat {
    return ActivityOptionsCompat.makeScaleUpAnimation(
        target,
        0, // x start
        0, // y start
        target.width, // width
        target.height // height
    )
}
