/*
 * Typed request builder that subclasses com.bumptech.glide.c so chained configuration calls keep
 * GlideRequestBuilder as their static type. Most methods forward to the inherited method of the
 * same name and cast the result back. The Uri, File, Object, String and URL load overloads go
 * through the inherited l1 instead. The transformation setters route to B0 or E0 with a boolean
 * that separates each pair. R0 and s1 write inherited fields directly and return the receiver, and
 * S0 starts a File-typed builder from the current one.
 */
package com.valsafen.android.internal.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;
import com.valsafen.android.internal.request.BaseRequestOptions;
import com.valsafen.android.internal.signature.SignatureKey;
import com.valsafen.android.internal.target.Target2;
import com.valsafen.android.internal.transition.TransitionFactory2;
import com.valsafen.android.internal.transition.TransitionOptions;

import java.io.File;
import java.net.URL;

public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.c<TranscodeType> implements Cloneable {

    /**
     * Copy-style constructor that builds a builder for transcodeClass from another builder; S0
     * passes this builder as other to switch the transcode type to File.
     */
    public GlideRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull com.bumptech.glide.c<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Constructor for a fresh builder bound to a Glide instance, the manager creating it, the
     * transcode class and a Context; GlideRequestManager.c calls it with its own fields.
     */
    public GlideRequestBuilder(@NonNull Glide glide, @NonNull com.bumptech.glide.d requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The cast is valid only if super.clone returns an instance of the runtime class, as
     * Object.clone does, so a subclass copy comes back as a GlideRequestBuilder.
     */
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Deprecated varargs form taking several Bitmap transformations; F0 below takes the same
     * argument type and also forwards to its inherited counterpart.
     */
    @Override
    @Deprecated
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> G0(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.G0(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> g(@NonNull Class<?> transcodeClass) {
        return (GlideRequestBuilder<TranscodeType>) super.g(transcodeClass);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> u1(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.u1(transitionOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> h() {
        return (GlideRequestBuilder<TranscodeType>) super.h();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> H0(boolean onlyRetrieveFromCache) {
        return (GlideRequestBuilder<TranscodeType>) super.H0(onlyRetrieveFromCache);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> i(@NonNull Target2 target) {
        return (GlideRequestBuilder<TranscodeType>) super.i(target);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> I0(boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>) super.I0(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> j() {
        return (GlideRequestBuilder<TranscodeType>) super.j();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> k() {
        return (GlideRequestBuilder<TranscodeType>) super.k();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> l(@NonNull com.bumptech.glide.load.resource.bitmap.a downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.l(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> m(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequestBuilder<TranscodeType>) super.m(format);
    }

    /**
     * quality is annotated to the range 0 to 100; this override passes it on without checking it.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> n(@IntRange(from = 0L, to = 100L) int quality) {
        return (GlideRequestBuilder<TranscodeType>) super.n(quality);
    }

    /**
     * o and p form a pair, as do q and r and n0 and o0: one overload takes a drawable resource id,
     * the other a Drawable instance, which may be null.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> o(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.o(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> p(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.p(drawable);
    }

    /**
     * Unlike most setters here, this neither calls super nor casts: it stores the builder in the
     * inherited field e0 and returns this same instance, so the receiver itself changes; null is
     * stored as given.
     */
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> R0(@Nullable com.bumptech.glide.c<TranscodeType> errorBuilder) {
        this.e0 = errorBuilder;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> q(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.q(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> r(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.r(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> s() {
        return (GlideRequestBuilder<TranscodeType>) super.s();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> t(@NonNull SignatureKey signature) {
        return (GlideRequestBuilder<TranscodeType>) super.t(signature);
    }

    /**
     * frameTimeMicros is annotated as zero or more, and no check is made here.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> u(@IntRange(from = 0L) long frameTimeMicros) {
        return (GlideRequestBuilder<TranscodeType>) super.u(frameTimeMicros);
    }

    /**
     * Returns a new builder rather than the receiver, so this builder's own transcode type and
     * state are left unchanged; the chained a call resolves to the override below and keeps the
     * File type.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<File> S0() {
        // File request derived from this one, with the base class's shared options applied
        return new GlideRequestBuilder<>(File.class, this).a(com.bumptech.glide.c.j0);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> b1(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.b1(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.load(drawable);
    }

    /**
     * Uri, File, Object, String and URL go through the inherited l1 rather than super.load, while
     * Bitmap, Drawable, Integer and byte[] use super.load; each cast relies on the callee
     * returning this builder's runtime type.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) l1(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (GlideRequestBuilder<TranscodeType>) l1(file);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) l1(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) l1(string);
    }

    @Override
    @CheckResult
    @Deprecated
    public GlideRequestBuilder<TranscodeType> load(@Nullable URL url) {
        return (GlideRequestBuilder<TranscodeType>) l1(url);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable byte[] model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> c0(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.c0(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> d0() {
        return (GlideRequestBuilder<TranscodeType>) super.d0();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> e0() {
        return (GlideRequestBuilder<TranscodeType>) super.e0();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> f0() {
        return (GlideRequestBuilder<TranscodeType>) super.f0();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> g0() {
        return (GlideRequestBuilder<TranscodeType>) super.g0();
    }

    /**
     * Width and height are passed through unchanged; l0 funnels into this method, so l0(200)
     * arrives here as m0(200, 200).
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> m0(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.m0(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> n0(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.n0(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> o0(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.o0(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> p0(@NonNull TransitionFactory2 transitionFactory) {
        return (GlideRequestBuilder<TranscodeType>) super.p0(transitionFactory);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestBuilder<TranscodeType> u0(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.u0(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> v0(@NonNull Key signature) {
        return (GlideRequestBuilder<TranscodeType>) super.v0(signature);
    }

    /**
     * multiplier is annotated to the range 0.0 to 1.0; r1 below takes a float sizeMultiplier
     * without a range annotation.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> w0(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.w0(multiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> x0(boolean onlyFirstFrame) {
        return (GlideRequestBuilder<TranscodeType>) super.x0(onlyFirstFrame);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> y0(@Nullable Resources.Theme theme) {
        return (GlideRequestBuilder<TranscodeType>) super.y0(theme);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> r1(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.r1(sizeMultiplier);
    }

    /**
     * Like R0, this stores the argument in an inherited field, here d0, and returns the receiver
     * instead of a cast copy. The field d0 is a separate member from the method d0() above.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> s1(@Nullable com.bumptech.glide.c<TranscodeType> thumbFallbackRequestBuilder) {
        this.d0 = thumbFallbackRequestBuilder;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> J0(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.J0(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    @SafeVarargs
    public final GlideRequestBuilder<TranscodeType> t1(@Nullable com.bumptech.glide.c<TranscodeType>... thumbnailBuilders) {
        return (GlideRequestBuilder<TranscodeType>) super.t1(thumbnailBuilders);
    }

    /**
     * Merges the given options through the inherited a; S0 chains this call, so its File-typed
     * result depends on this override returning GlideRequestBuilder.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> a(@NonNull BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    /**
     * timeoutSeconds is annotated as zero or more and is not checked here.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> z0(@IntRange(from = 0L) int timeoutSeconds) {
        return (GlideRequestBuilder<TranscodeType>) super.z0(timeoutSeconds);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> c() {
        return (GlideRequestBuilder<TranscodeType>) super.c();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> d() {
        return (GlideRequestBuilder<TranscodeType>) super.d();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> e() {
        return (GlideRequestBuilder<TranscodeType>) super.e();
    }

    /**
     * i0 and A0 both hand a Bitmap transformation to B0 and differ only in the boolean, false here
     * and true in A0.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> i0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) B0(transformation, false);
    }

    /**
     * k0 and D0 use the same split through E0 for an arbitrary resource class: false here, true in
     * D0.
     */
    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestBuilder<TranscodeType> k0(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequestBuilder<TranscodeType>) E0(resourceClass, transformation, false);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> F0(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.F0(transformations);
    }

    /**
     * Zero or negative sizes reach m0 unchanged, since no check is made here.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> l0(int size) {
        // Square size: same value for width and height
        return (GlideRequestBuilder<TranscodeType>) m0(size, size);
    }

    /**
     * Same route as i0 but passes true to B0.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> A0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) B0(transformation, true);
    }

    /**
     * Same route as k0 but passes true to E0.
     */
    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestBuilder<TranscodeType> D0(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequestBuilder<TranscodeType>) E0(resourceClass, transformation, true);
    }
}
