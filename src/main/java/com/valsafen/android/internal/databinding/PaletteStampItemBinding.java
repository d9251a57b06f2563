/*
 * Holds the views of the palette stamp list item and the nullable selection flag that drives them.
 * Instances come either from inflating R.layout.list_item_palette_stamp or from binding a view
 * already inflated from that layout. The two short inflate overloads and from pass the default
 * binding component to the longer overloads, which hand the layout id and component to
 * ViewDataBinding. The concrete subclass supplies setIsSelected and the rebind it triggers.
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

import be.zaltator.ketnet.ketnetjr.R;

public abstract class PaletteStampItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView stampImage;

  /**
   * Last value passed to setIsSelected. It may be null, which executeBindings unboxes to false, so
   * the stamp shows as not selected. It is marked bindable so property-change observers can react
   * to it.
   */
  @Bindable
  public Boolean mIsSelected;

  public PaletteStampItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView stampImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stampImage = stampImage;
  }

  public abstract void setIsSelected(@Nullable Boolean IsSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  @NonNull
  public static PaletteStampItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaletteStampItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaletteStampItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the item is returned
    // unattached. With true, the inflated view is added to root, as LayoutInflater does.
    return ViewDataBinding.<PaletteStampItemBinding>inflateInternal(inflater, R.layout.list_item_palette_stamp, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PaletteStampItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PaletteStampItemBinding>inflateInternal(inflater, R.layout.list_item_palette_stamp, null, false, component);
  }

  /**
   * Binds an existing view inflated from list_item_palette_stamp instead of inflating a new one,
   * using the default component.
   */
  public static PaletteStampItemBinding from(@NonNull View v) {
    return bind(v, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaletteStampItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PaletteStampItemBinding)bind(component, view, R.layout.list_item_palette_stamp);
  }
}
