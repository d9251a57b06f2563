/*
 * Holds typed references to the views of the search screen layout and one bindable loading flag,
 * and offers static factories that either inflate that layout or attach to a view already built
 * from it. The overloads without a component argument add the default data binding component and
 * delegate to the component-taking overloads. Those overloads call the ViewDataBinding helpers
 * with R.layout.activity_search. A concrete subclass implements setIsLoading and decides how the
 * flag reaches the views.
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
import be.zaltator.ketnet.ui.views.KetnetAutoCompleteEditText;
import be.zaltator.ketnet.ui.views.KetnetLoader;

public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final BounceImageView buttonBack;

  @NonNull
  public final BounceImageView buttonSearch;

  @NonNull
  public final RecyclerView contentRecyclerview;

  @NonNull
  public final KetnetLoader loader;

  @NonNull
  public final View noSearchLayout;

  @NonNull
  public final KetnetAutoCompleteEditText search;

  /**
   * Last value given to setIsLoading and returned unchanged by getIsLoading; null until a value is
   * set.
   */
  @Bindable
  public Boolean mIsLoading;

  /**
   * The subclass passes views it has already located in the inflated layout. The loader field is
   * filled from the parameter named loading, and none of the references is checked for null here.
   */
  public ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView background, BounceImageView buttonBack, BounceImageView buttonSearch,
      RecyclerView contentRecyclerview, KetnetLoader loading, View noSearchLayout,
      KetnetAutoCompleteEditText search) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.buttonBack = buttonBack;
    this.buttonSearch = buttonSearch;
    this.contentRecyclerview = contentRecyclerview;
    this.loader = loading;
    this.noSearchLayout = noSearchLayout;
    this.search = search;
  }

  public abstract void setIsLoading(@Nullable Boolean IsLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever DataBindingUtil currently holds; root and attachToRoot are
    // passed on unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments keep their LayoutInflater meaning: the view is added to
    // root only when attachToRoot is true.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  public static ActivitySearchBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchBinding bindView(@NonNull View view, @Nullable Object component) {
    // Wraps a view that already holds this layout instead of inflating it again; the view should
    // be the root of activity_search.
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}
