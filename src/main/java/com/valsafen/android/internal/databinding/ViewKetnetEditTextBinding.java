/*
 * Gives typed access to the editText and label views of the view_ketnet_edittext layout, with no
 * layout variables. The binding is made by inflating that layout or by binding a view already
 * inflated from it, and the short overloads add the default binding component before delegating.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

public abstract class ViewKetnetEditTextBinding extends ViewDataBinding {

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView label;

  /**
   * Both views are stored once; the remaining arguments go unchanged to ViewDataBinding.
   */
  public ViewKetnetEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.label = label;
  }

  /**
   * If attachToRoot is false, a given root only lends layout parameters and the views are not
   * added to it.
   */
  @NonNull
  public static ViewKetnetEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attaching, so the caller adds the returned root view.
   */
  @NonNull
  public static ViewKetnetEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.view_ketnet_edittext and returns the binding for it, cast to
   * this type.
   */
  @Deprecated
  @NonNull
  public static ViewKetnetEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewKetnetEditTextBinding>inflateInternal(inflater, R.layout.view_ketnet_edittext, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewKetnetEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewKetnetEditTextBinding>inflateInternal(inflater, R.layout.view_ketnet_edittext, null, false, component);
  }

  /**
   * Binds a view that already holds this layout, using the default component.
   */
  public static ViewKetnetEditTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from R.layout.view_ketnet_edittext.
   */
  @Deprecated
  public static ViewKetnetEditTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewKetnetEditTextBinding) bind(component, view, R.layout.view_ketnet_edittext);
  }
}
