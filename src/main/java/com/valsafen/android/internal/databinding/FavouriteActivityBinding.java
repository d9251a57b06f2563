/*
 * Declares the favourites screen's views and its isLoading variable, plus static factories that
 * either bind an existing view or inflate the layout. The plain factories fetch the default
 * binding component and delegate to the deprecated overloads that take one explicitly. Every path
 * ends in ViewDataBinding.bind or inflateInternal with R.layout.activity_favourite and casts the
 * result to this type. Subclasses supply setIsLoading, which must write mIsLoading for
 * getIsLoading to return the new value.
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
import androidx.recyclerview.widget.RecyclerView;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceImageView;
import be.zaltator.ketnet.ui.views.KetnetLoader;

public abstract class FavouriteActivityBinding extends ViewDataBinding {
  /**
   * A boxed Boolean, so an unset value reads as null rather than false; callers of getIsLoading
   * must handle null.
   */
  @Bindable
  public Boolean mIsLoading;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final BounceImageView buttonBack;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final KetnetLoader loadingView;

  @NonNull
  public final View noFavouritesLayout;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; the five views are stored as given and
   * never reassigned.
   */
  public FavouriteActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backgroundImage, BounceImageView buttonBack,
      RecyclerView contentRecyclerView, KetnetLoader loadingView, View noFavouritesLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.buttonBack = buttonBack;
    this.contentRecyclerView = contentRecyclerView;
    this.loadingView = loadingView;
    this.noFavouritesLayout = noFavouritesLayout;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  public static FavouriteActivityBinding bindFavourite(@NonNull View view) {
    // Works on a view that is already inflated, so no new views are created.
    return bindFavouriteWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FavouriteActivityBinding bindFavouriteWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (FavouriteActivityBinding)bind(component, view, R.layout.activity_favourite);
  }

  @NonNull
  public static FavouriteActivityBinding inflateFavourite(@NonNull LayoutInflater inflater) {
    // Goes through the NoRoot path, so the new tree has no parent and is not attached anywhere.
    return inflateFavouriteNoRoot(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FavouriteActivityBinding inflateFavouriteWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the explicit-component overload, but with the default component filled in.
    return inflateFavouriteWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FavouriteActivityBinding inflateFavouriteWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when given, supplies layout params for the inflated root; attachToRoot decides whether
    // the tree is also added to it.
    return (FavouriteActivityBinding)inflateInternal(inflater, R.layout.activity_favourite, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FavouriteActivityBinding inflateFavouriteNoRoot(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout attributes from XML have no parent to apply to, and
    // the caller must add the returned root itself.
    return (FavouriteActivityBinding)inflateInternal(inflater, R.layout.activity_favourite, null, false, component);
  }
}
