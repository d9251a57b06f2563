/*
 * Typed binding for the list_item_avatar layout that holds only the profile view and declares no
 * bindable variables. Its inflate overloads pass R.layout.list_item_avatar to
 * ViewDataBinding.inflateInternal, and its bind overloads attach the binding to a view already
 * inflated from that layout. The overloads without a component argument use DataBindingUtil's
 * default component.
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
import be.zaltator.ketnet.ui.views.ProfileView;

public abstract class ListItemAvatarBinding extends ViewDataBinding {
  @NonNull
  public final ProfileView profileView;

  /**
   * The base class receives the root view and the count of observable local fields; the profile
   * view is kept for direct access.
   */
  public ListItemAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProfileView profileView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileView = profileView;
  }

  @NonNull
  public static ListItemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ListItemAvatarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_avatar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so callers add the returned root to a
    // container themselves.
    return (ListItemAvatarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_avatar, null, false, component);
  }

  public static ListItemAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemAvatarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemAvatarBinding)bind(component, view, R.layout.list_item_avatar);
  }
}
