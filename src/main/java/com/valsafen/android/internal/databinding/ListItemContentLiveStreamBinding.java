/*
 * Binds a live-stream list item layout, exposing its content image and play icon as typed
 * references, and it has no bindable variables. Callers create it through the inflate overloads or
 * through bind on an item view that is already inflated. Each path passes the
 * list_item_content_live_stream layout id to ViewDataBinding, which returns the concrete binding
 * for that layout.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

public abstract class ListItemContentLiveStreamBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView contentImage;

    @NonNull
    public final AppCompatImageView playIcon;

    /**
     * Receives the two image views already resolved, and the final fields keep them for the life
     * of the binding.
     */
    public ListItemContentLiveStreamBinding(Object _bindingComponent, View _root,
          int _localFieldCount, AppCompatImageView contentImage, AppCompatImageView playIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentImage = contentImage;
        this.playIcon = playIcon;
    }

    @NonNull
    public static ListItemContentLiveStreamBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component held by DataBindingUtil, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemContentLiveStreamBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemContentLiveStreamBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the item is added to root. If it is false, root only supplies
        // layout params.
        return ViewDataBinding.<ListItemContentLiveStreamBinding>inflateInternal(inflater, R.layout.list_item_content_live_stream, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ListItemContentLiveStreamBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the inflated item stays detached.
        return ViewDataBinding.<ListItemContentLiveStreamBinding>inflateInternal(inflater, R.layout.list_item_content_live_stream, null, false, component);
    }

    public static ListItemContentLiveStreamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemContentLiveStreamBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Resolves the binding for view against the list_item_content_live_stream layout id and
        // casts the result to this type.
        return (ListItemContentLiveStreamBinding)bind(component, view, R.layout.list_item_content_live_stream);
    }
}
