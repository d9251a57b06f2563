/*
 * Binds the final-drawing screen layout to typed references for its eight views and to two
 * nullable Boolean variables, a loading flag and a favourite flag. Callers get an instance from
 * one of the inflate overloads or from bind on a view that is already inflated. Every path ends in
 * ViewDataBinding, which is given the activity_final_drawing layout id and returns the binding
 * object for that layout. The view fields are fixed once the constructor runs. The two variables
 * change only through the abstract setters, which the concrete class implements by marking the
 * value dirty and requesting a rebind.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceImageView;
import be.zaltator.ketnet.ui.views.KetnetLoader;

public abstract class ActivityFinalDrawingBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView background;

    @NonNull
    public final BounceImageView buttonBack;

    @NonNull
    public final BounceImageView buttonLike;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final BounceImageView frits;

    @NonNull
    public final KetnetLoader loading;

    @NonNull
    public final FrameLayout pictureFrame;

    @NonNull
    public final ImageView pictureImage;

    /**
     * Write this through setLoading rather than directly: a direct assignment changes what
     * getLoading returns but sets no dirty bit, so the loader is not updated.
     */
    @Bindable
    public Boolean isLoading;

    @Bindable
    public Boolean favourite;

    /**
     * The views arrive already resolved, and the final fields keep those same references for the
     * life of the binding.
     */
    public ActivityFinalDrawingBinding(Object _bindingComponent, View _root, int _localFieldCount,
          AppCompatImageView background, BounceImageView buttonBack, BounceImageView buttonLike,
          ConstraintLayout constraintLayout, BounceImageView frits, KetnetLoader loading,
          FrameLayout pictureFrame, ImageView pictureImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.buttonBack = buttonBack;
        this.buttonLike = buttonLike;
        this.constraintLayout = constraintLayout;
        this.frits = frits;
        this.loading = loading;
        this.pictureFrame = pictureFrame;
        this.pictureImage = pictureImage;
    }

    /**
     * Null is accepted; when bound it is unboxed as false, so a null flag hides the loader.
     */
    public abstract void setLoading(@Nullable Boolean isLoading);

    @Nullable
    public Boolean getLoading() {
        return isLoading;
    }

    /**
     * Null is accepted and is bound as false, giving the like button its unselected state.
     */
    public abstract void setFavourite(@Nullable Boolean favourite);

    @Nullable
    public Boolean getFavourite() {
        return favourite;
    }

    @NonNull
    public static ActivityFinalDrawingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the default component held by DataBindingUtil, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFinalDrawingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFinalDrawingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated layout is added to root, and the binding returned
        // still refers to the inflated views.
        return ViewDataBinding.<ActivityFinalDrawingBinding>inflateInternal(inflater, R.layout.activity_final_drawing, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityFinalDrawingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the inflated layout stays detached and has no parent layout
        // params.
        return ViewDataBinding.<ActivityFinalDrawingBinding>inflateInternal(inflater, R.layout.activity_final_drawing, null, false, component);
    }

    public static ActivityFinalDrawingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFinalDrawingBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for view against the activity_final_drawing layout id and casts the
        // result to this type.
        return (ActivityFinalDrawingBinding)bind(component, view, R.layout.activity_final_drawing);
    }
}
