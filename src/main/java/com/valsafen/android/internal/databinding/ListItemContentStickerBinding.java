/*
 * Gives typed access to the single content image in R.layout.list_item_content_sticker. Its static
 * methods inflate that layout or wrap an already inflated root view. The layout declares no
 * bindable variables, so the binding holds only the view reference.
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

public abstract class ListItemContentStickerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView contentImage;

  public ListItemContentStickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView contentImage) {
    super(_bindingComponent, _root, _localFieldCount);
    // Stores the image view found in slot 1 of the subclass's bindings array.
    this.contentImage = contentImage;
  }

  @NonNull
  public static ListItemContentStickerBinding inflateFrom(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the result is attached to no view group.
    return inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemContentStickerBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflateFrom(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemContentStickerBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because R.layout.list_item_content_sticker maps to this binding type.
    return (ListItemContentStickerBinding)ViewDataBinding.<ListItemContentStickerBinding>inflateInternal(inflater, R.layout.list_item_content_sticker, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ListItemContentStickerBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives a detached tree with no parent layout params.
    return (ListItemContentStickerBinding)ViewDataBinding.<ListItemContentStickerBinding>inflateInternal(inflater, R.layout.list_item_content_sticker, null, false, component);
  }

  public static ListItemContentStickerBinding bindFrom(@NonNull View view) {
    // Wraps a view already inflated from the layout, using the default component.
    return bindFrom(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemContentStickerBinding bindFrom(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of R.layout.list_item_content_sticker for the cast to hold.
    return (ListItemContentStickerBinding)bind(component, view, R.layout.list_item_content_sticker);
  }
}
