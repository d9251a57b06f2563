/*
 * Gives code typed access to the views of the activity_drawing layout and to three nullable
 * Boolean layout variables. A binding comes either from inflating that layout through
 * inflateInternal or from binding a view already inflated from it. Both paths need a binding
 * component, which the shorter overloads take from DataBindingUtil.getDefaultComponent(). The
 * constructor only stores the views it is handed, so each view field is set once. The setters of
 * the three variables are abstract, while their getters read the public fields directly.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceImageView;
import be.zaltator.ketnet.ui.views.DrawingView;
import be.zaltator.ketnet.ui.views.EraserView;
import be.zaltator.ketnet.ui.views.KetnetLoader;
import be.zaltator.ketnet.ui.views.MarkerView;
import be.zaltator.ketnet.ui.views.PencilView;
import be.zaltator.ketnet.ui.views.StampView;

/**
 * Base for the drawing screen binding. It holds the layout's views and the isDoneVisible,
 * isFavourite and isLoading variables.
 */
public abstract class ActivityDrawingBinding extends ViewDataBinding {

  /**
   * Each view field below is assigned exactly once, in the constructor, from a view already
   * located in the inflated layout.
   */
  @NonNull
  public final AppCompatImageView background;

  /**
   * A ConstraintLayout Group only controls the visibility of the views it references; it is not
   * their parent, so bottomControls and topControls hold no children.
   */
  @NonNull
  public final Group bottomControls;

  @NonNull
  public final BounceImageView buttonBack;

  @NonNull
  public final BounceImageView buttonClear;

  @NonNull
  public final BounceImageView buttonDone;

  @NonNull
  public final BounceImageView buttonLike;

  @NonNull
  public final BounceImageView buttonUndo;

  @NonNull
  public final RecyclerView colorPaletteRecyclerView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final DrawingView drawingView;

  @NonNull
  public final EraserView eraser;

  @NonNull
  public final KetnetLoader loading;

  @NonNull
  public final MarkerView marker;

  @NonNull
  public final PencilView pencil;

  @NonNull
  public final StampView stamp;

  @NonNull
  public final Group topControls;

  @Bindable
  public Boolean isDoneVisible;

  @Bindable
  public Boolean isFavourite;

  @Bindable
  public Boolean isLoading;

  /**
   * Stores each located view; the binding component, root view and local field count go unchanged
   * to ViewDataBinding, which must be constructed before any field is assigned.
   */
  public ActivityDrawingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView background, Group bottomControls, BounceImageView buttonBack,
      BounceImageView buttonClear, BounceImageView buttonDone, BounceImageView buttonLike,
      BounceImageView buttonUndo, RecyclerView colorPaletteRecyclerView,
      ConstraintLayout constraintLayout, DrawingView drawingView, EraserView eraser,
      KetnetLoader loading, MarkerView marker, PencilView pencil, StampView stamp,
      Group topControls) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.bottomControls = bottomControls;
    this.buttonBack = buttonBack;
    this.buttonClear = buttonClear;
    this.buttonDone = buttonDone;
    this.buttonLike = buttonLike;
    this.buttonUndo = buttonUndo;
    this.colorPaletteRecyclerView = colorPaletteRecyclerView;
    this.constraintLayout = constraintLayout;
    this.drawingView = drawingView;
    this.eraser = eraser;
    this.loading = loading;
    this.marker = marker;
    this.pencil = pencil;
    this.stamp = stamp;
    this.topControls = topControls;
  }

  /**
   * The concrete binding decides how a new value reaches the views; null is an accepted value.
   */
  public abstract void setIsDoneVisible(@Nullable Boolean isDoneVisible);

  /**
   * Returns whatever was last stored, which is null if nothing has been set, so callers that unbox
   * it must handle null first.
   */
  @Nullable
  public Boolean getIsDoneVisible() {
    return isDoneVisible;
  }

  public abstract void setIsFavourite(@Nullable Boolean isFavourite);

  @Nullable
  public Boolean getIsFavourite() {
    return isFavourite;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return isLoading;
  }

  /**
   * Uses the default component; when attachToRoot is false a non-null root only supplies layout
   * parameters and the inflated views are not added to it.
   */
  @NonNull
  public static ActivityDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, through the component overload below, so the caller
   * must add the returned root view itself.
   */
  @NonNull
  public static ActivityDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the next method; inflateInternal inflates
   * R.layout.activity_drawing and returns the binding made for it, typed as this class.
   */
  @Deprecated
  @NonNull
  public static ActivityDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDrawingBinding>inflateInternal(inflater, R.layout.activity_drawing, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDrawingBinding>inflateInternal(inflater, R.layout.activity_drawing, null, false, component);
  }

  /**
   * Binds a view that already holds this layout, using the default component.
   */
  public static ActivityDrawingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from R.layout.activity_drawing.
   */
  @Deprecated
  public static ActivityDrawingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDrawingBinding) bind(component, view, R.layout.activity_drawing);
  }
}
