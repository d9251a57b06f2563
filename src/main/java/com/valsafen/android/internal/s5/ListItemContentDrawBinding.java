/*
 * Gives typed access to the four image views of the list_item_content_draw layout: the active
 * thumbnail, content image, draw icon and draw overlay. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which get the layout's
 * binding from ViewDataBinding and cast it here.
 */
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
 * Abstract; a binding is made by inflate or bind, not by its constructor.
 */
public abstract class ListItemContentDrawBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView activeThumbnailImage;

    @NonNull
    public final AppCompatImageView contentImage;

    @NonNull
    public final AppCompatImageView drawIcon;

    @NonNull
    public final AppCompatImageView drawOverlay;

    /**
     * Stores the four images in argument order; the first three arguments go to ViewDataBinding
     * without change.
     */
    public ListItemContentDrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     AppCompatImageView activeThumbnailImage, AppCompatImageView contentImage,
                                     AppCompatImageView drawIcon, AppCompatImageView drawOverlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activeThumbnailImage = activeThumbnailImage;
        this.contentImage = contentImage;
        this.drawIcon = drawIcon;
        this.drawOverlay = drawOverlay;
    }

    /**
     * Inflates with a null parent, so the layout's root layout parameters are not applied and the
     * caller attaches getRoot() itself.
     */
    @NonNull
    public static ListItemContentDrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemContentDrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // The cast requires the binding for list_item_content_draw to extend ListItemContentDrawBinding; otherwise it
        // throws ClassCastException.
        return (ListItemContentDrawBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_content_draw, null, false, _bindingComponent);
    }

    /**
     * Passing a parent with attachToRoot false gives the root layout parameters from that parent
     * but leaves adding it to the caller; true adds it at once.
     */
    @NonNull
    public static ListItemContentDrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemContentDrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (ListItemContentDrawBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_content_draw, root, attachToRoot, _bindingComponent);
    }

    /**
     * Rebinds a view that already holds the list_item_content_draw layout, so no inflation
     * happens.
     */
    public static ListItemContentDrawBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemContentDrawBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        return (ListItemContentDrawBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.list_item_content_draw);
    }
}
