/*
 * Glide decoder that passes a Drawable through unchanged, wrapping it in a resource and ignoring
 * the requested width, height and options.
 */
package com.valsafen.android.internal.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.valsafen.android.internal.options.DecodeOptions;

/**
 * Decodes a {@link Drawable} by wrapping it in a resource.
 */
public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {

    @Nullable
    @Override
    public Resource<Drawable> decode(@NonNull Drawable source, int width, int height, @NonNull DecodeOptions options) {
        // A null result comes only from wrap when the source is null; otherwise the same Drawable
        // instance is wrapped, not copied.
        return SimpleDrawableResource.wrap(source);
    }

    @Override
    public boolean handles(@NonNull Drawable source, @NonNull DecodeOptions options) {
        // Accepts every source, so this decoder is a candidate for any Drawable input whatever the
        // options.
        return true;
    }
}
