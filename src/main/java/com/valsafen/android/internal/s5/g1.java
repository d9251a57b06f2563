package com.valsafen.android.internal.s5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

/**
 * Base binding for R.layout.list_item_content_draw, holding four image views: the active
 * thumbnail, the content image, the draw icon and the draw overlay.
 */
public abstract class g1 extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView a;

    @NonNull
    public final AppCompatImageView b;

    @NonNull
    public final AppCompatImageView c;

    @NonNull
    public final AppCompatImageView d;

    /**
     * The four images are stored in the order given here, so subclasses must pass them in that
     * order.
     */
    public g1(Object _bindingComponent, View _root, int _localFieldCount,
                                     AppCompatImageView activeThumbnailImage, AppCompatImageView contentImage,
                                     AppCompatImageView drawIcon, AppCompatImageView drawOverlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = activeThumbnailImage;
        this.b = contentImage;
        this.c = drawIcon;
        this.d = drawOverlay;
    }

    @NonNull
    public static g1 c(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and unattached, so the root's XML layout params are dropped.
        return f(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static g1 f(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // The cast requires the binding for list_item_content_draw to extend g1; otherwise it
        // throws ClassCastException.
        return (g1) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_content_draw, null, false, _bindingComponent);
    }

    @NonNull
    public static g1 d(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot) {
        // Passing a parent applies its layout params, and attachToRoot decides whether the view is
        // also added to it.
        return e(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static g1 e(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (g1) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_content_draw, root, attachToRoot, _bindingComponent);
    }

    public static g1 a(@NonNull View view) {
        // Binds an already inflated list_item_content_draw view.
        return b(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static g1 b(@NonNull View view, @Nullable Object _bindingComponent) {
        return (g1) ViewDataBinding.bind(_bindingComponent, view, R.layout.list_item_content_draw);
    }
}
