/*
 * Rewrites the /orig/ segment of an image URL to a width profile, using the smallest bucket at
 * least as wide as the requested or screen dp width.
 */
package be.zaltator.mobile.lib.ext

import android.content.Context

private val buckets = listOf(100, 200, 400, 600, 800, 1000, 1200, 1400, 1600)

fun String.nearestImageProfile(context: Context): String = run {
    val dm = context.resources.displayMetrics
    val dpWidth = dm.widthPixels / dm.density
    nearestImageProfile(dpWidth)
}

fun String.nearestImageProfile(desiredWidth: Float): String {
    // For example, 1080 px at density 2.625 is about 411 dp, which gives bucket 600. Widths above
    // 1600 use 1600.
    val nearestSize = buckets.firstOrNull { it >= desiredWidth } ?: buckets.last()
    return replace("/orig/", "/native_mobile_width$nearestSize/")
}
