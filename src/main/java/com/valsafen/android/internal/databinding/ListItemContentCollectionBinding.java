/*
 * Gives typed access to a content collection list item: two image views, collectionIcon and
 * contentImage, plus a nullable Integer variable, listPosition. The concrete subclass supplies the
 * views at construction and implements setListPosition, while getListPosition returns whatever was
 * last stored. Static factories inflate or bind R.layout.list_item_content_collection, defaulting
 * the binding component through DataBindingUtil when none is passed.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

public abstract class ListItemContentCollectionBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView collectionIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView contentImage;
    // variables
    @Bindable
    public java.lang.Integer listPosition;

    public ListItemContentCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView collectionIcon
        , androidx.appcompat.widget.AppCompatImageView contentImage
    ) {
        // Both image views share a type, so passing them in swapped order compiles but points each
        // field at the other view.
        super(_bindingComponent, _root, _localFieldCount);
        this.collectionIcon = collectionIcon;
        this.contentImage = contentImage;
    }

    //getters and setters
    public abstract void setListPosition(@Nullable java.lang.Integer listPosition);

    @Nullable
    public java.lang.Integer getListPosition() { return listPosition; }

    @NonNull
    public static ListItemContentCollectionBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // Delegates to the deprecated two-argument overload, which inflates with no parent.
        return inflateLayout(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemContentCollectionBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup layoutRoot, boolean attachToLayoutRoot) {
        return inflateLayout(inflater, layoutRoot, attachToLayoutRoot,
            androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemContentCollectionBinding inflateLayout(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup layoutRoot, boolean attachToLayoutRoot,
        @Nullable Object bindingComponent) {
        // The cast relies on list_item_content_collection mapping to this binding type.
        return (ListItemContentCollectionBinding)inflateInternal(inflater,
            R.layout.list_item_content_collection, layoutRoot, attachToLayoutRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ListItemContentCollectionBinding inflateLayout(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // No parent and no attachment, as in the one-argument overload.
        return (ListItemContentCollectionBinding)inflateInternal(inflater,
            R.layout.list_item_content_collection, null, false, bindingComponent);
    }

    public static ListItemContentCollectionBinding bindLayout(@NonNull View view) {
        return bindLayout(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemContentCollectionBinding bindLayout(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Binds an existing view rather than inflating.
        return (ListItemContentCollectionBinding)bind(bindingComponent, view, R.layout.list_item_content_collection);
    }

}
