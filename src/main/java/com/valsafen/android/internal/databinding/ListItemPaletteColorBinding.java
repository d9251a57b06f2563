/*
 * Describes a palette colour list item that has no named views and two bindable inputs: a selected
 * flag and a tint colour. Static factories inflate list_item_palette_color or attach to an
 * existing view, and the short overloads add the default data binding component. A subclass
 * implements both setters and applies the values to the layout.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

public abstract class ListItemPaletteColorBinding extends ViewDataBinding {
  /**
   * Boxed, so it can be null until a value is set; getIsSelected returns it unchanged.
   */
  @Bindable
  public Boolean mIsSelected;

  /**
   * Primitive int, so it reads 0 until setTint is called.
   */
  @Bindable
  public int mTint;

  /**
   * Passes no view references, because this layout exposes none by id.
   */
  public ListItemPaletteColorBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setIsSelected(@Nullable Boolean IsSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  /**
   * Takes a colour as an int; implementations store it in mTint.
   */
  public abstract void setTint(int Tint);

  public int getTint() {
    return mTint;
  }

  @NonNull
  public static ListItemPaletteColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component before delegating; root and attachToRoot are passed through.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemPaletteColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPaletteColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the list_item_palette_color layout id; with attachToRoot false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ListItemPaletteColorBinding>inflateInternal(inflater, R.layout.list_item_palette_color, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ListItemPaletteColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemPaletteColorBinding>inflateInternal(inflater, R.layout.list_item_palette_color, null, false, component);
  }

  public static ListItemPaletteColorBinding bindView(@NonNull View view) {
    // Wraps an item view already inflated from this layout, for example one being reused.
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPaletteColorBinding bindView(@NonNull View view, @Nullable Object component) {
    return (ListItemPaletteColorBinding)bind(component, view, R.layout.list_item_palette_color);
  }
}
