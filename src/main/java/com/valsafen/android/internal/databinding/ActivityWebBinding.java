/*
 * Typed data binding for the activity_web layout. It keeps the four child views handed to its
 * constructor and two bindable Boolean variables, favourite and loading2. Changes go through the
 * abstract setters, which a concrete subclass implements to record the change and rebind; the
 * getters simply return the fields. Every inflate and bind factory ends in ViewDataBinding with
 * R.layout.activity_web, and the short overloads supply DataBindingUtil's default component.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceImageView;
import be.zaltator.ketnet.ui.views.KetnetLoader;

public abstract class ActivityWebBinding extends ViewDataBinding {
  @NonNull
  public final BounceImageView buttonBack;

  @NonNull
  public final BounceImageView buttonLike;

  @NonNull
  public final KetnetLoader loading;

  @NonNull
  public final WebView webview;

  @Bindable
  public Boolean favourite;

  @Bindable
  public Boolean loading2;

  public ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BounceImageView buttonBack, BounceImageView buttonLike, KetnetLoader loading, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.buttonLike = buttonLike;
    this.loading = loading;
    this.webview = webview;
  }

  public abstract void setFavourite(@Nullable Boolean favourite);

  @Nullable
  public Boolean getFavourite() {
    return favourite;
  }

  /**
   * The getter reads loading2, because the name loading is taken by the loader view field, so
   * implementations store the value there.
   */
  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return loading2;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityWebBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_web, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned tree is unattached and gets no parent layout
    // params.
    return (ActivityWebBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_web, null, false, component);
  }

  public static ActivityWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view inflated from activity_web instead of creating one.
    return (ActivityWebBinding)bind(component, view, R.layout.activity_web);
  }
}
