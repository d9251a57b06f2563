/*
 * Declares the pencil view's two images, body and tip, and static factories to bind existing views
 * or inflate R.layout.view_pencil. The plain factories supply the default binding component and
 * forward to the deprecated overloads that take one explicitly. Those overloads end in
 * ViewDataBinding.bind or inflateInternal and cast the result to this type. There are no bindable
 * variables.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

public abstract class ViewPencilBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView bodyImage;

  @NonNull
  public final AppCompatImageView tipImage;

  /**
   * The two images come from the subclass's mapped array in this parameter order and are stored
   * once.
   */
  public ViewPencilBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView bodyImage, AppCompatImageView tipImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyImage = bodyImage;
    this.tipImage = tipImage;
  }

  public static ViewPencilBinding bindViewPencil(@NonNull View view) {
    // Binds views that already exist; nothing is inflated.
    return bindViewPencilWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPencilBinding bindViewPencilWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ViewPencilBinding)bind(component, view, R.layout.view_pencil);
  }

  @NonNull
  public static ViewPencilBinding inflateViewPencil(@NonNull LayoutInflater inflater) {
    // Uses the NoRoot path, so the result has no parent and is not attached.
    return inflateViewPencilNoRoot(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewPencilBinding inflateViewPencilWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the explicit-component overload, with the default component filled in.
    return inflateViewPencilWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPencilBinding inflateViewPencilWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when given, supplies layout params; attachToRoot decides whether the inflated views
    // are added to it.
    return (ViewPencilBinding)inflateInternal(inflater, R.layout.view_pencil, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewPencilBinding inflateViewPencilNoRoot(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller receives detached views and must add them to a container.
    return (ViewPencilBinding)inflateInternal(inflater, R.layout.view_pencil, null, false, component);
  }
}
