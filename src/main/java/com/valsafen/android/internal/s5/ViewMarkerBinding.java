/*
 * Gives typed access to the body and tip images of the view_marker layout. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which obtain the
 * binding through ViewDataBinding and cast it to this type.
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
 * Abstract, so only inflate and bind hand out instances.
 */
public abstract class ViewMarkerBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView body;

    @NonNull
    public final AppCompatImageView tip;

    /**
     * Keeps body and tip as given and forwards the other three arguments to ViewDataBinding.
     */
    public ViewMarkerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                AppCompatImageView body, AppCompatImageView tip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.body = body;
        this.tip = tip;
    }

    /**
     * Inflates unattached, with no parent, so the caller places getRoot() in its own container.
     */
    @NonNull
    public static ViewMarkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewMarkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // The cast requires the binding for view_marker to extend ViewMarkerBinding, or it throws
        // ClassCastException.
        return (ViewMarkerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_marker, null, false, _bindingComponent);
    }

    /**
     * With attachToRoot true, a non-null root receives the layout as a child; otherwise root, if
     * given, only shapes its layout parameters.
     */
    @NonNull
    public static ViewMarkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewMarkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                            boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (ViewMarkerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_marker, root, attachToRoot, _bindingComponent);
    }

    /**
     * Binds to an existing view inflated from view_marker instead of creating one.
     */
    public static ViewMarkerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewMarkerBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        return (ViewMarkerBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.view_marker);
    }
}
