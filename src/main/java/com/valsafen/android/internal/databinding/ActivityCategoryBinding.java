/*
 * Exposes the activity_category layout as a typed data binding. The constructor stores the six
 * child views the layout provides, and the two bindable Boolean variables favourite and loading2
 * hold the values the layout binds. The setters are abstract, so a concrete subclass records each
 * change and schedules the rebind, while the getters only read the fields. Every static inflate
 * and bind factory ends in ViewDataBinding with the layout id R.layout.activity_category, and the
 * short overloads fill in DataBindingUtil's default component.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceImageView;
import be.zaltator.ketnet.ui.views.KetnetLoader;

public abstract class ActivityCategoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final BounceImageView buttonBack;

  @NonNull
  public final BounceImageView buttonLike;

  @NonNull
  public final RecyclerView contentRecyclerview;

  @NonNull
  public final AppCompatImageView header;

  @NonNull
  public final KetnetLoader loading;

  @Bindable
  public Boolean favourite;

  @Bindable
  public Boolean loading2;

  /**
   * Called by the concrete binding once it has located the views; _localFieldCount is the number
   * of observable local fields the base class tracks.
   */
  public ActivityCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView background, BounceImageView buttonBack, BounceImageView buttonLike,
      RecyclerView contentRecyclerview, AppCompatImageView header, KetnetLoader loading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.buttonBack = buttonBack;
    this.buttonLike = buttonLike;
    this.contentRecyclerview = contentRecyclerview;
    this.header = header;
    this.loading = loading;
  }

  public abstract void setFavourite(@Nullable Boolean favourite);

  @Nullable
  public Boolean getFavourite() {
    return favourite;
  }

  /**
   * Implementations store the value in loading2, because the field named loading already holds the
   * loader view.
   */
  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return loading2;
  }

  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given, its layout params shape the inflated tree, and attachToRoot decides
    // whether the tree is also added to root.
    return (ActivityCategoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_category, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityCategoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_category, null, false, component);
  }

  public static ActivityCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_category instead of inflating a new one.
    return (ActivityCategoryBinding)bind(component, view, R.layout.activity_category);
  }
}
