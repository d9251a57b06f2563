/*
 * Binds the stamp layout, exposing its single body image as a typed reference with no bindable
 * variables. Instances come from the inflate overloads or from bind on an existing view, and each
 * path passes the view_stamp layout id to ViewDataBinding. The concrete class supplies the
 * resolved body view to the constructor.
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

public abstract class ViewStampBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView body;

    /**
     * The body reference is final and stays the same for the life of the binding.
     */
    public ViewStampBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView body) {
        super(_bindingComponent, _root, _localFieldCount);
        this.body = body;
    }

    @NonNull
    public static ViewStampBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component held by DataBindingUtil, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewStampBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewStampBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the stamp is added to root.
        return ViewDataBinding.<ViewStampBinding>inflateInternal(inflater, R.layout.view_stamp, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ViewStampBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the inflated stamp stays detached.
        return ViewDataBinding.<ViewStampBinding>inflateInternal(inflater, R.layout.view_stamp, null, false, component);
    }

    public static ViewStampBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewStampBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for view against the view_stamp layout id and casts the result to
        // this type.
        return (ViewStampBinding)bind(component, view, R.layout.view_stamp);
    }
}
