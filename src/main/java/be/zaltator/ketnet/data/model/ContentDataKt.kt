@file:JvmName("ContentDataKt")

package be.zaltator.ketnet.data.model

import android.content.Context

/**
 * Picks the rendition matching the screen density, falling back to the large one.
 * Returns null when there is no large rendition.
 */
fun PhotoRenditions.getPhotoRendition(context: Context): PhotoRendition? {
    val displayMetrics = context.resources.displayMetrics
    val fallback = large ?: return null
    val dpi = displayMetrics.density
    // Every range starts at 0, so branch order decides: density up to 1 gives small, up to 1.5
    // medium, up to 2 large, up to 3 xlarge. For example, 2.625 picks xlarge, while 3.5 or a
    // negative value falls to else.
    return when {
        dpi in 0f..1f -> small ?: fallback
        dpi in 0f..1.5f -> medium ?: fallback
        // Never null here, since a missing large already returned above.
        dpi in 0f..2f -> large
        dpi in 0f..3f -> xlarge ?: fallback
        else -> fallback
    }
}

/**
 * Picks the rendition url matching the screen density, falling back to the large one.
 * Returns null when there is no large url.
 */
fun PhotoRenditionUrls.getPhotoRenditionUrl(context: Context): String? {
    val displayMetrics = context.resources.displayMetrics
    val fallback = large ?: return null
    val dpi = displayMetrics.density
    // Same thresholds and order as getPhotoRendition; keep both in step.
    return when {
        dpi in 0f..1f -> small ?: fallback
        dpi in 0f..1.5f -> medium ?: fallback
        dpi in 0f..2f -> large
        dpi in 0f..3f -> xlarge ?: fallback
        else -> fallback
    }
}
