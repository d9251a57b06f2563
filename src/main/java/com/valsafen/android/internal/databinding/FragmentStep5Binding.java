/*
 * Gives typed access to a layout holding a title, an avatar list, a guideline and a
 * ConstraintLayout, and offers static factories that inflate fragment_step_5 or attach to a view
 * already inflated from it. It declares no bindable variables. The short factory overloads add the
 * default data binding component and delegate to the component-taking overloads.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import be.zaltator.ketnet.ketnetjr.R;

public abstract class FragmentStep5Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView avatarList;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ConstraintLayout motionLayout;

  @NonNull
  public final TextView step5Title;

  /**
   * Stores the four views passed in by a subclass; motionLayout is declared as a ConstraintLayout.
   */
  public FragmentStep5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView avatarList, Guideline guidelineEnd, ConstraintLayout motionLayout,
      TextView step5Title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarList = avatarList;
    this.guidelineEnd = guidelineEnd;
    this.motionLayout = motionLayout;
    this.step5Title = step5Title;
  }

  @NonNull
  public static FragmentStep5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root and attachToRoot are passed through with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStep5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStep5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the result stays detached.
    return ViewDataBinding.<FragmentStep5Binding>inflateInternal(inflater, R.layout.fragment_step_5, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentStep5Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentStep5Binding>inflateInternal(inflater, R.layout.fragment_step_5, null, false, component);
  }

  /**
   * This type names its attach factory bind, unlike the other bindings, which use bindView.
   */
  public static FragmentStep5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStep5Binding bind(@NonNull View view, @Nullable Object component) {
    // This call has three arguments, so Java resolves it to the inherited static bind(Object,
    // View, int) rather than to either overload declared here.
    return (FragmentStep5Binding)bind(component, view, R.layout.fragment_step_5);
  }
}
