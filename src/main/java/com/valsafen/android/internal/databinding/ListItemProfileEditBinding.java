/*
 * Typed binding for the list_item_profile_edit layout. It exposes the avatar image, the edit and
 * delete buttons and the name text as fields, plus one bindable Profile variable. Changing the
 * profile goes through the abstract setProfile, which a concrete subclass implements to record the
 * change and rebind, while getProfile returns the stored field, which may be null. All inflate and
 * bind factories end in ViewDataBinding with R.layout.list_item_profile_edit, and the short
 * overloads fill in DataBindingUtil's default component.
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

import be.zaltator.ketnet.data.model.Profile;
import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceImageView;
import be.zaltator.ketnet.ui.views.KetnetFontTextView;

public abstract class ListItemProfileEditBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final BounceImageView buttonDelete;

  @NonNull
  public final BounceImageView buttonEdit;

  @NonNull
  public final KetnetFontTextView name;

  @Bindable
  public Profile profile;

  public ListItemProfileEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView avatarImage, BounceImageView buttonDelete, BounceImageView buttonEdit,
      KetnetFontTextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.buttonDelete = buttonDelete;
    this.buttonEdit = buttonEdit;
    this.name = name;
  }

  /**
   * Subclasses assign the profile field here so that getProfile returns the latest value; the
   * annotation allows null.
   */
  public abstract void setProfile(@Nullable Profile profile);

  @Nullable
  public Profile getProfile() {
    return profile;
  }

  @NonNull
  public static ListItemProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null, its layout params shape the inflated tree, and attachToRoot decides
    // whether the tree is also added to root.
    return (ListItemProfileEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_profile_edit, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListItemProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ListItemProfileEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_profile_edit, null, false, component);
  }

  public static ListItemProfileEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemProfileEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view inflated from list_item_profile_edit rather than inflating a new one.
    return (ListItemProfileEditBinding)bind(component, view, R.layout.list_item_profile_edit);
  }
}
