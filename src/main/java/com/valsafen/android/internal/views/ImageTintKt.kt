/*
 * Tints an ImageView with one colour for every state, using SRC_ATOP so the colour covers only the
 * image's non-transparent pixels.
 */
package com.valsafen.android.internal.views

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat

private const val DISABLED_ALPHA = 0.2f
private const val ANIMATION_DURATION = 250L

fun ImageView.setTint(@ColorInt tint: Int) {
    ImageViewCompat.setImageTintMode(this, PorterDuff.Mode.SRC_ATOP)
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(tint))
}
