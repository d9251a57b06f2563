/*
 * Request manager subclass that hands out GlideRequestBuilder instances in place of the base
 * builder type. c builds each new builder from the inherited fields a and b plus this manager. The
 * other builder-returning methods call their inherited versions and cast the result, which works
 * only if those builders are GlideRequestBuilder instances, such as ones made through c. G
 * converts default options to GlideRequestOptions before storing them, and a appends listeners
 * straight to the inherited collection j.
 */
package com.valsafen.android.internal.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.valsafen.android.internal.request.RequestOptionsProvider;

import java.io.File;
import java.net.URL;

public class GlideRequestManager extends com.bumptech.glide.d {
    /**
     * Passes the Glide instance, lifecycle, tree node and context unchanged to the base
     * constructor.
     */
    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * Adds to the inherited j directly instead of calling super.a, and unlike E and b it is not
     * synchronized; the same manager is returned for chaining.
     */
    @Override
    @NonNull
    public GlideRequestManager a(RequestListener<Object> requestListener) {
        j.add(requestListener);
        return this;
    }

    /**
     * E and b are synchronized on this manager; each cast assumes the inherited method returns
     * this same manager.
     */
    @Override
    @NonNull
    public synchronized GlideRequestManager E(@NonNull RequestOptionsProvider requestOptions) {
        return (GlideRequestManager) super.E(requestOptions);
    }

    /**
     * A null argument fails the instanceof test and takes the copying branch, so it reaches
     * GlideRequestOptions.a as null.
     */
    @Override
    public void G(@NonNull RequestOptionsProvider defaultOptions) {
        // Options of another type are copied into a GlideRequestOptions before being stored
        if (defaultOptions instanceof GlideRequestOptions) {
            super.G(defaultOptions);
        } else {
            super.G(new GlideRequestOptions().a(defaultOptions));
        }
    }

    @Override
    @NonNull
    public synchronized GlideRequestManager b(@NonNull RequestOptionsProvider requestOptions) {
        return (GlideRequestManager) super.b(requestOptions);
    }

    /**
     * a fills the constructor's Glide parameter and b its Context parameter, with this manager as
     * requestManager; each call creates a new builder.
     */
    @Override
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequestBuilder<ResourceType> c(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    /**
     * d, e, f and g narrow the result to GlideRequestBuilder for Bitmap, Drawable, File and the
     * gif resource class respectively.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Bitmap> d() {
        return (GlideRequestBuilder<Bitmap>) super.d();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> e() {
        return (GlideRequestBuilder<Drawable>) super.e();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<File> f() {
        return (GlideRequestBuilder<File>) super.f();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<com.bumptech.glide.load.resource.gif.a> g() {
        return (GlideRequestBuilder<com.bumptech.glide.load.resource.gif.a>) super.g();
    }

    /**
     * Every load overload here yields a Drawable-typed builder obtained from the inherited load
     * with the same argument.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    @Deprecated
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable URL url) {
        return (GlideRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    /**
     * j and k both return File-typed builders; only j takes a model, which may be null.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<File> j(@Nullable Object model) {
        return (GlideRequestBuilder<File>) super.j(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<File> k() {
        return (GlideRequestBuilder<File>) super.k();
    }
}
