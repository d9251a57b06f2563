/*
 * Gives typed access to the single ProfileView of the list_item_profile layout. Bindings are
 * created by inflating that layout or by binding a view already built from it. The short inflate
 * overloads and from fill in the default binding component and delegate to the longer forms, which
 * pass the layout id to ViewDataBinding.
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

public abstract class ProfileItemBinding extends ViewDataBinding {
  @NonNull
  public final ProfileView profileView;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged. profileView is the view the subclass
   * located in the inflated layout.
   */
  public ProfileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProfileView profileView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileView = profileView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the item is returned unattached and root, if given, only supplies
    // layout parameters. With true, the view is added to root.
    return ViewDataBinding.<ProfileItemBinding>inflateInternal(inflater, R.layout.list_item_profile, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProfileItemBinding>inflateInternal(inflater, R.layout.list_item_profile, null, false, component);
  }

  /**
   * Works on an existing view from list_item_profile rather than inflating a new one, using the
   * default component.
   */
  public static ProfileItemBinding from(@NonNull View v) {
    return bind(v, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProfileItemBinding)bind(component, view, R.layout.list_item_profile);
  }
}
