/*
 * Holds typed references to the views in R.layout.activity_home that code reaches, plus one
 * bindable isLoading flag. The static inflateFrom and bindFrom methods give an instance in one of
 * two ways: they inflate the layout, or they wrap a root view that was already inflated. Both
 * paths return the concrete subclass that ViewDataBinding picks for that layout. The subclass
 * implements setIsLoading: it marks the flag as changed, and a later binding pass applies it to
 * the loading view. So the flag must change through the setter; writing the field directly
 * schedules nothing.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.flows.home.natigation.HomeTabHeader;
import be.zaltator.ketnet.ui.views.BackgroundSwitcher;
import be.zaltator.ketnet.ui.views.BounceImageView;
import be.zaltator.ketnet.ui.views.KetnetLoader;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backgroundImage1;

  @NonNull
  public final AppCompatImageView backgroundImage2;

  @NonNull
  public final BackgroundSwitcher backgroundSwitcher;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView draw;

  @NonNull
  public final TextView ebaDebug;

  @NonNull
  public final BounceImageView favourites;

  @NonNull
  public final FragmentContainerView fragmentOverlayContainer;

  @NonNull
  public final ImageView game;

  @NonNull
  public final HomeTabHeader homeTabs;

  @NonNull
  public final ImageView hub;

  @NonNull
  public final BounceImageView juniorLogo;

  @NonNull
  public final KetnetLoader loading;

  @NonNull
  public final BounceImageView profiles;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BounceImageView search;

  @NonNull
  public final View tabSelector;

  @NonNull
  public final ImageView watch;

  /**
   * Last value passed to setIsLoading, or null until the first call. A direct write skips the
   * dirty bit, so no rebind follows from it.
   */
  @Bindable
  public Boolean mIsLoading;

  /**
   * Receives views that were already found in the inflated tree and only stores them.
   * _localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
   * watches.
   */
  public ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backgroundImage1, AppCompatImageView backgroundImage2,
      BackgroundSwitcher backgroundSwitcher, ConstraintLayout constraintLayout, ImageView draw,
      TextView ebaDebug, BounceImageView favourites, FragmentContainerView fragmentOverlayContainer,
      ImageView game, HomeTabHeader homeTabs, ImageView hub, BounceImageView juniorLogo,
      KetnetLoader loading, BounceImageView profiles, RecyclerView recyclerView,
      BounceImageView search, View tabSelector, ImageView watch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage1 = backgroundImage1;
    this.backgroundImage2 = backgroundImage2;
    this.backgroundSwitcher = backgroundSwitcher;
    this.constraintLayout = constraintLayout;
    this.draw = draw;
    this.ebaDebug = ebaDebug;
    this.favourites = favourites;
    this.fragmentOverlayContainer = fragmentOverlayContainer;
    this.game = game;
    this.homeTabs = homeTabs;
    this.hub = hub;
    this.juniorLogo = juniorLogo;
    this.loading = loading;
    this.profiles = profiles;
    this.recyclerView = recyclerView;
    this.search = search;
    this.tabSelector = tabSelector;
    this.watch = watch;
  }

  /**
   * Null is allowed. Implementations store the value, flag it as changed and request a rebind, and
   * a null value is bound as false.
   */
  public abstract void setIsLoading(@Nullable Boolean isLoading);

  /**
   * Returns the stored object unchanged and does not unbox it, so callers must handle null.
   */
  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static ActivityHomeBinding inflateFrom(@NonNull LayoutInflater inflater) {
    // Uses the default binding component with no parent, so the result is attached to no view
    // group.
    return inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflateFrom(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_home through ViewDataBinding and casts the result, which holds
    // because that layout maps to this binding type.
    return (ActivityHomeBinding)ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated tree has no parent and receives no
    // parent layout params.
    return (ActivityHomeBinding)ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bindFrom(@NonNull View view) {
    // Wraps a view already inflated from R.layout.activity_home, using the default component.
    return bindFrom(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bindFrom(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of R.layout.activity_home; bind looks up the binding
    // for that layout on the given view.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
