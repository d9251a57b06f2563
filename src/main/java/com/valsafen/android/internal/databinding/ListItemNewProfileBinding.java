/*
 * Base binding for list_item_new_profile with no view fields of its own, only the root that
 * ViewDataBinding keeps. Its static factories forward DataBindingUtil's default component to the
 * deprecated overloads, which inflate or bind R.layout.list_item_new_profile through
 * ViewDataBinding.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

/**
 * Binding for list_item_new_profile, the add-profile tile. Only the root is used.
 */
public abstract class ListItemNewProfileBinding extends ViewDataBinding {
  /**
   * ListItemNewProfileBindingImpl passes 0 for _localFieldCount.
   */
  protected ListItemNewProfileBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ListItemNewProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemNewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemNewProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated view is added to root; the
    // binding still wraps the inflated layout.
    return ViewDataBinding.<ListItemNewProfileBinding>inflateInternal(inflater, R.layout.list_item_new_profile, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ListItemNewProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller places the binding's root in a view
    // tree.
    return ViewDataBinding.<ListItemNewProfileBinding>inflateInternal(inflater, R.layout.list_item_new_profile, null, false, component);
  }

  public static ListItemNewProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemNewProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from list_item_new_profile.
    return (ListItemNewProfileBinding)bind(component, view, R.layout.list_item_new_profile);
  }
}
