/*
 * Holds the two image views of the game list-item layout and offers static factories that bind an
 * existing view or inflate R.layout.list_item_content_game. Each convenience factory fetches the
 * default binding component and delegates to a deprecated overload that takes it explicitly. Those
 * overloads end in ViewDataBinding.bind or inflateInternal and cast the result to this type. No
 * bindable variables are declared.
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

public abstract class ListItemContentGameBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView contentImageView;

  @NonNull
  public final AppCompatImageView gameIconView;

  /**
   * The views come from the subclass's mapped array and are stored once; the fields are final.
   */
  public ListItemContentGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView contentImageView, AppCompatImageView gameIconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentImageView = contentImageView;
    this.gameIconView = gameIconView;
  }

  public static ListItemContentGameBinding bindListItemContentGame(@NonNull View view) {
    // Binds views that already exist; nothing is inflated.
    return bindListItemContentGameWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemContentGameBinding bindListItemContentGameWithComponent(
      @NonNull View view, @Nullable Object component) {
    return (ListItemContentGameBinding)bind(component, view, R.layout.list_item_content_game);
  }

  @NonNull
  public static ListItemContentGameBinding inflateListItemContentGame(
      @NonNull LayoutInflater inflater) {
    // Routes through the NoRoot overload, so the result has no parent and is not attached.
    return inflateListItemContentGameNoRoot(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemContentGameBinding inflateListItemContentGameWithRoot(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and otherwise behaves like the explicit-component overload.
    return inflateListItemContentGameWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemContentGameBinding inflateListItemContentGameWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root, if given, supplies layout params; attachToRoot decides whether the inflated tree is
    // added to it.
    return (ListItemContentGameBinding)inflateInternal(inflater, R.layout.list_item_content_game, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListItemContentGameBinding inflateListItemContentGameNoRoot(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree that the caller must add to a
    // container.
    return (ListItemContentGameBinding)inflateInternal(inflater, R.layout.list_item_content_game, null, false, component);
  }
}
