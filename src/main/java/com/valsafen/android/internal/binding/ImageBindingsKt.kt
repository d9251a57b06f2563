/*
 * Binding adapters that load images into an ImageView through a request builder. One loads a URL,
 * with an optional placeholder and optional rounded corners. The other loads a URI and cross-fades
 * from the image already shown to the new one. copyDrawable makes a separate copy of the current
 * image before the new request starts, so the fade has a starting layer and the old image can
 * serve as the placeholder.
 */
package com.valsafen.android.internal.binding

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.valsafen.android.internal.g8.a0
import com.valsafen.android.internal.g8.h
import com.valsafen.android.internal.g8.l
import com.valsafen.android.internal.q8.j
import com.valsafen.android.internal.glide.c
import com.valsafen.android.internal.collections.p
import com.valsafen.android.internal.y7.d

@BindingAdapter(value = ["imageUrl", "imagePlaceholder", "imageRoundingRadius"], requireAll = false)
fun loadImageUrl(view: ImageView, url: String?, imagePlaceholder: Drawable?, imageRoundingRadius: Float = 0f) {
    val builder: c<Drawable> = com.valsafen.android.internal.u5.a.j(view).load(url)
    var options = com.valsafen.android.internal.p8.c()
    if (imagePlaceholder != null) {
        // placeholder
        options = options.o0(imagePlaceholder)
    }
    // The base transformation is always first, and rounding is only ever appended after it, so the
    // corners are cut on the already transformed image.
    var transformations = arrayOf<h>(l())
    // The radius is truncated, so 0.9f becomes 0 and adds no rounding, while 12.7f rounds with 12.
    val radius = imageRoundingRadius.toInt()
    if (radius > 0) {
        // add rounded corners after the base transformation
        transformations = p.Z3(transformations, arrayOf(a0(radius)))
    }

    // fit center, apply the transformations and cache the decoded resource
    builder.a(options.s().F0(*transformations).i(d.d)).Z0(view)
}

@BindingAdapter(
    value = ["imageUri", "imageIsPattern", "imagePlaceholder"],
    requireAll = false
)
fun loadImageUri(view: ImageView, uri: Uri?, isPattern: Boolean = false, imagePlaceholder: Drawable?) {
    // The copy is taken before the new load starts, so the previous image survives whatever the
    // request does to the view. It is null when the view is empty or the drawable cannot be
    // copied.
    val oldDrawable = view.drawable?.let { it.copyDrawable(view.context) }
    // the given placeholder is used only when there is no previous image to keep showing
    val builder = com.valsafen.android.internal.u5.a.j(view)
        .load(uri)
        .run { imagePlaceholder?.takeIf { oldDrawable == null }?.let { o0(it) } ?: o0(oldDrawable) }

    // cross-fades from the previous image to the loaded one
    val drawableTarget = object : j<Drawable>(view) {
        // When the resource is null nothing happens, and the view is left as it is.
        override fun k(resource: Drawable?) {
            resource?.also {
                // With no previous image the fade starts from transparent, so the first load still
                // fades in.
                val drawables = arrayOf(oldDrawable ?: ColorDrawable(Color.TRANSPARENT), resource)
                val transitionDrawable = TransitionDrawable(drawables)
                view.setImageDrawable(transitionDrawable)
                // The fade lasts the platform's medium animation duration.
                transitionDrawable.startTransition(
                    view.context.resources.getInteger(android.R.integer.config_mediumAnimTime)
                )
            }
        }
    }
    if (isPattern) {
        builder.a(
            com.valsafen.android.internal.p8.c()
                .d()
                .A0(com.valsafen.android.internal.v5.a())
        ).W0(drawableTarget)
    }
    else {
        builder.W0(drawableTarget)
    }
}

/**
 * A TransitionDrawable is first unwrapped to its last layer, the image it fades to, so that
 * successive loads do not nest transitions. The result is null when there is nothing to copy.
 */
fun Drawable.copyDrawable(context: Context): Drawable? =
    (if (this is TransitionDrawable) getDrawable(numberOfLayers - 1) else this)
        .let {
            // The bitmap is copied with its own config and mutability, so the new drawable does
            // not share pixels with the old one.
            if (it is BitmapDrawable) {
                it.bitmap?.let { bitmap ->
                    BitmapDrawable(context.resources, bitmap.copy(bitmap.config, bitmap.isMutable))
                }
            } else {
                // Other drawables are rebuilt from their constant state, which can be null.
                it.constantState?.newDrawable()
            }
        }
