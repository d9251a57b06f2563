/*
 * Declares the profile-editing fragment layout's only bound view, a RecyclerView, and static
 * factories for binding an existing view or inflating R.layout.fragment_profiles_edit. The
 * convenience methods supply the default binding component and forward to the deprecated
 * explicit-component overloads. Those overloads end in ViewDataBinding.bind or inflateInternal and
 * cast the result to this type.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import be.zaltator.ketnet.ketnetjr.R;

public abstract class ProfilesEditBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView profilesRecyclerview;

  /**
   * The RecyclerView comes from the subclass's mapped array and is stored once in a final field.
   */
  public ProfilesEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView profilesRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profilesRecyclerview = profilesRecyclerview;
  }

  public static ProfilesEditBinding bindProfilesEdit(@NonNull View view) {
    // Binds an already inflated view; no new views are created.
    return bindProfilesEditWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfilesEditBinding bindProfilesEditWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ProfilesEditBinding)bind(component, view, R.layout.fragment_profiles_edit);
  }

  @NonNull
  public static ProfilesEditBinding inflateProfilesEdit(@NonNull LayoutInflater inflater) {
    // Goes through NoRoot, so the returned tree has no parent and is not attached.
    return inflateProfilesEditNoRoot(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfilesEditBinding inflateProfilesEditWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and otherwise matches the explicit-component overload.
    return inflateProfilesEditWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfilesEditBinding inflateProfilesEditWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root, when present, provides layout params; attachToRoot decides whether the new tree is
    // added to it.
    return (ProfilesEditBinding)inflateInternal(inflater, R.layout.fragment_profiles_edit, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ProfilesEditBinding inflateProfilesEditNoRoot(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach give a detached tree the caller must place itself.
    return (ProfilesEditBinding)inflateInternal(inflater, R.layout.fragment_profiles_edit, null, false, component);
  }
}
