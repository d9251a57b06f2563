/*
 * Base Glide resource holding one non-null Drawable. get hands each caller an instance built from
 * the drawable's constant state when it has one. initialize prepares bitmap-backed content for
 * drawing before display.
 */
package com.valsafen.android.internal.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.util.Objects;

/**
 * A base {@link Resource} for loading {@link Drawable}s.
 * @param <T> The Drawable we wrap.
 */
public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {
    public final T drawable;

    public DrawableResource(T drawable) {
        // Fails fast on null, so get and initialize never need to check the field.
        this.drawable = Objects.requireNonNull(drawable, "Argument must not be null");
    }

    @NonNull
    @Override
    public final T get() {
        // Drawables without a constant state cannot be copied, so the same instance goes to every
        // caller.
        final Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable;
        } else {
            return (T) constantState.newDrawable();
        }
    }

    @Override
    public void initialize() {
        // Only BitmapDrawable and the first frame of a GifDrawable are prepared; any other type is
        // left untouched.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }
}
