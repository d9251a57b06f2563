/*
 * Holds the four view references of the activity_profile layout and offers static factories to
 * inflate or bind it. The overloads without a component argument fill in DataBindingUtil's default
 * component and forward to the deprecated ones, which call ViewDataBinding with
 * R.layout.activity_profile. A subclass constructor supplies the views after mapping the layout.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

/**
 * View references for activity_profile (profile picker): background image, back button, profile row and settings button. The layout declares no variables.
 */
public abstract class ActivityProfileBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView background;

  @NonNull
  public final be.zaltator.ketnet.ui.views.BounceImageView buttonBack;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final be.zaltator.ketnet.ui.views.BounceImageView settings;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; ActivityProfileBindingImpl passes 0,
   * since the layout observes no fields.
   */
  protected ActivityProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView background,
      be.zaltator.ketnet.ui.views.BounceImageView buttonBack,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      be.zaltator.ketnet.ui.views.BounceImageView settings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.buttonBack = buttonBack;
    this.recyclerView = recyclerView;
    this.settings = settings;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a null root, attachToRoot has no effect and the returned binding's root has no parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the binding's root
    // view to a view tree itself.
    return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, null, false, component);
  }

  public static ActivityProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_profile, the layout id handed
    // to ViewDataBinding.bind.
    return (ActivityProfileBinding)bind(component, view, R.layout.activity_profile);
  }
}
