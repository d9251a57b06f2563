package com.valsafen.android.internal.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.transition.TransitionFactory;
import com.valsafen.android.internal.crossfade.CrossFadeFactory;
import com.valsafen.android.internal.transition.BaseTransitionOptions;

/**
 * Transition options for {@code Drawables}.
 */
public final class DrawableRequestOptions
        extends BaseTransitionOptions<DrawableRequestOptions, Drawable> {

    /**
     * Returns a {@link DrawableRequestOptions} with
     * the given {@link TransitionFactory} set.
     */
    @NonNull
    public static DrawableRequestOptions withTransitionFactory(
            @NonNull TransitionFactory<Drawable> transitionFactory) {
        // Each static factory starts from fresh options, so no state is shared between results.
        return new DrawableRequestOptions().setTransitionFactory(transitionFactory);
    }

    /**
     * Returns a {@link DrawableRequestOptions} with a built
     * {@link CrossFadeFactory} set.
     */
    @NonNull
    public static DrawableRequestOptions withCrossFade() {
        return new DrawableRequestOptions().crossFade();
    }

    /**
     * Returns a {@link DrawableRequestOptions} with a built
     * {@link CrossFadeFactory} of the given duration set.
     */
    @NonNull
    public static DrawableRequestOptions withCrossFadeDuration(int duration) {
        return new DrawableRequestOptions().crossFadeDuration(duration);
    }

    /**
     * Returns a {@link DrawableRequestOptions} with
     * a {@link CrossFadeFactory} built from the given builder set.
     */
    @NonNull
    public static DrawableRequestOptions withCrossFadeBuilder(
            @NonNull CrossFadeFactory.Builder transitionBuilder) {
        return new DrawableRequestOptions().crossFadeBuilder(transitionBuilder);
    }

    /**
     * Returns a {@link DrawableRequestOptions} with the given cross fade factory
     * set.
     */
    @NonNull
    public static DrawableRequestOptions withTransition(
            @NonNull final CrossFadeFactory transition) {
        return new DrawableRequestOptions().transition(transition);
    }

    /**
     * Sets the option to use a built
     * {@link CrossFadeFactory} to
     * animate in the loaded Drawable.
     */
    @NonNull
    public DrawableRequestOptions crossFade() {
        // Uses the builder's default settings.
        return crossFadeBuilder(
                new CrossFadeFactory.Builder());
    }

    /**
     * Sets the option to use a built
     * {@link CrossFadeFactory} of the given duration to
     * animate in the loaded Drawable.
     */
    @NonNull
    public DrawableRequestOptions crossFadeDuration(int duration) {
        // Duration is passed straight to the builder; no range check happens here.
        return crossFadeBuilder(
                new CrossFadeFactory.Builder(duration));
    }

    /**
     * Sets the option to use the
     * {@link CrossFadeFactory} built by the given builder to
     * animate in the loaded Drawable.
     */
    @NonNull
    public DrawableRequestOptions crossFadeBuilder(
            @NonNull CrossFadeFactory.Builder transitionBuilder) {
        // The factory is built now, so later changes to the builder are not seen.
        return transition(transitionBuilder.build());
    }

    /**
     * Sets a {@link CrossFadeFactory} for use with {@link Drawable}s.
     */
    @NonNull
    public DrawableRequestOptions transition(
            @NonNull CrossFadeFactory options) {
        // Replaces any transition factory set earlier on these options.
        return setTransitionFactory(options);
    }
}
