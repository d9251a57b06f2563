/*
 * Gives typed access to the four views of the list_item_content_custom layout, two FrameLayouts
 * and two image views, with no layout variables. A binding comes either from inflating that layout
 * or from binding a view already inflated from it. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() down to the deprecated forms, which do the work.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

public abstract class ListItemContentCustomBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final AppCompatImageView customContentIcon;

  @NonNull
  public final FrameLayout customContentIconBackground;

  @NonNull
  public final AppCompatImageView customIcon;

  /**
   * Views arrive already located in the layout and are stored once; the first three arguments go
   * straight to ViewDataBinding.
   */
  public ListItemContentCustomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout background, AppCompatImageView customContentIcon,
      FrameLayout customContentIconBackground, AppCompatImageView customIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.customContentIcon = customContentIcon;
    this.customContentIconBackground = customContentIconBackground;
    this.customIcon = customIcon;
  }

  /**
   * With attachToRoot false, a non-null root only supplies layout parameters to the inflated
   * views.
   */
  @NonNull
  public static ListItemContentCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, leaving the caller to add the root view.
   */
  @NonNull
  public static ListItemContentCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.list_item_content_custom and returns the binding it
   * produced, cast to this type.
   */
  @Deprecated
  @NonNull
  public static ListItemContentCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemContentCustomBinding>inflateInternal(inflater, R.layout.list_item_content_custom, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListItemContentCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemContentCustomBinding>inflateInternal(inflater, R.layout.list_item_content_custom, null, false, component);
  }

  /**
   * Binds an existing view of this layout with the default component.
   */
  public static ListItemContentCustomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from R.layout.list_item_content_custom.
   */
  @Deprecated
  public static ListItemContentCustomBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemContentCustomBinding) bind(component, view, R.layout.list_item_content_custom);
  }
}
