package com.valsafen.android.internal.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

public final class SimpleDrawableResource extends DrawableResource<Drawable> {

    public SimpleDrawableResource(Drawable drawable) {
        super(drawable);
    }

    /**
     * Returns a new Resource wrapping the given {@link Drawable} if it is not null and null if it is
     * null.
     */
    @Nullable
    public static Resource<Drawable> wrap(@Nullable Drawable drawable) {
        if (drawable != null) {
            return new SimpleDrawableResource(drawable);
        } else {
            return null;
        }
    }

    @NonNull
    @Override
    public Class<Drawable> getResourceClass() {
        // The runtime class of the wrapped drawable, such as BitmapDrawable, through an unchecked
        // cast.
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public int getSize() {
        // Estimated at 4 bytes per pixel: 100 x 50 gives 20000. A missing intrinsic size (-1) can
        // make the product negative; the floor keeps it at least 1.
        int size = Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
        return size;
    }

    /**
     * Nothing is released; the drawable stays usable by others.
     */
    @Override
    public void recycle() {
        // Do nothing.
    }
}
