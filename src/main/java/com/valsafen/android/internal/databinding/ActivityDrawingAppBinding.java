/*
 * Gives typed access to the drawing screen layout: five view references fixed at construction, two
 * nullable Boolean variables for the favourite and loading states, and static factories that
 * inflate or bind R.layout.activity_drawing_app. Each factory without a component argument fetches
 * DataBindingUtil's default component and forwards to an overload that takes one. That overload
 * calls inflateInternal or bind and casts the result. The setters are abstract, so the subclass
 * decides how a new value reaches the views; the getters only return the last stored value.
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

public abstract class ActivityDrawingAppBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView background;
    @NonNull
    public final be.zaltator.ketnet.ui.views.BounceImageView buttonBack;
    @NonNull
    public final be.zaltator.ketnet.ui.views.BounceImageView buttonLike;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView drawingRecyclerview;
    @NonNull
    public final be.zaltator.ketnet.ui.views.KetnetLoader loading;
    // variables
    @Bindable
    public java.lang.Boolean isFavourite;

    @Bindable
    public java.lang.Boolean isLoading;

    public ActivityDrawingAppBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView background
        , be.zaltator.ketnet.ui.views.BounceImageView buttonBack
        , be.zaltator.ketnet.ui.views.BounceImageView buttonLike
        , androidx.recyclerview.widget.RecyclerView drawingRecyclerview
        , be.zaltator.ketnet.ui.views.KetnetLoader loading
    ) {
        // The local field count is handed unchanged to ViewDataBinding; the views are stored after
        // it, so each final field is set exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.buttonBack = buttonBack;
        this.buttonLike = buttonLike;
        this.drawingRecyclerview = drawingRecyclerview;
        this.loading = loading;
    }

    //getters and setters
    public abstract void setIsFavourite(@Nullable java.lang.Boolean isFavourite);

    @Nullable
    public java.lang.Boolean getIsFavourite() { return isFavourite; }

    public abstract void setIsLoading(@Nullable java.lang.Boolean isLoading);

    @Nullable
    public java.lang.Boolean getIsLoading() { return isLoading; }

    @NonNull
    public static ActivityDrawingAppBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // The result has no parent and is not attached to any ViewGroup.
        return inflateLayout(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDrawingAppBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup layoutRoot, boolean attachToLayoutRoot) {
        return inflateLayout(inflater, layoutRoot, attachToLayoutRoot,
            androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDrawingAppBinding inflateLayout(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup layoutRoot, boolean attachToLayoutRoot,
        @Nullable Object bindingComponent) {
        // The cast succeeds only when the layout id maps to this binding type in the library's
        // registry.
        return (ActivityDrawingAppBinding)inflateInternal(inflater,
            R.layout.activity_drawing_app, layoutRoot, attachToLayoutRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ActivityDrawingAppBinding inflateLayout(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ActivityDrawingAppBinding)inflateInternal(inflater,
            R.layout.activity_drawing_app, null, false, bindingComponent);
    }

    public static ActivityDrawingAppBinding bindLayout(@NonNull View view) {
        // For a view that is already inflated; no new hierarchy is created.
        return bindLayout(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDrawingAppBinding bindLayout(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (ActivityDrawingAppBinding)bind(bindingComponent, view, R.layout.activity_drawing_app);
    }

}
