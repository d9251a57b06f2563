/*
 * Binding adapters that map boolean, drawable-resource and color attributes onto view properties.
 */
@file:JvmName("ViewBindingsKt")

package com.valsafen.android.internal.binding

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import androidx.databinding.BindingAdapter

@BindingAdapter("android:visibility")
fun bindVisibility(view: View, visible: Boolean) {
    // A false value maps to GONE, not INVISIBLE, so the hidden view also gives up its layout
    // space.
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

@BindingAdapter("android:selected")
fun bindSelected(view: ImageView, selected: Boolean) {
    view.isSelected = selected
}

@BindingAdapter("app:srcCompat")
fun bindSrcCompat(view: ImageView, @DrawableRes resId: Int) {
    // AppCompatResources is used so that vector drawables resolve on all supported API levels.
    view.setImageDrawable(AppCompatResources.getDrawable(view.context, resId))
}

@BindingAdapter("app:tintColor")
fun bindTintColor(view: AppCompatImageView, @ColorInt color: Int) {
    // A list from ColorStateList.valueOf holds the same color in every state, so selecting the
    // view does not change the tint.
    ImageViewCompat.setImageTintMode(view, PorterDuff.Mode.SRC_ATOP)
    ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))
}
