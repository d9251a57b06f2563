/*
 * Holds six view references of the fragment_step_4 layout, including its ConstraintLayout root as
 * motionLayout, and offers static inflate and bind factories. The overloads without a component
 * argument fill in DataBindingUtil's default component and forward to the deprecated ones, which
 * pass R.layout.fragment_step_4 to ViewDataBinding.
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
 * View references for fragment_step_4 (birthday step): month picker, day chooser and title. The layout declares no variables.
 */
public abstract class FragmentStep4Binding extends ViewDataBinding {
  @NonNull
  public final be.zaltator.ketnet.ui.views.NumberChooserView dayChooser;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideLeft;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideRight;

  @NonNull
  public final be.zaltator.ketnet.ui.views.MonthView monthView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout motionLayout;

  @NonNull
  public final android.widget.TextView step4Title;

  /**
   * FragmentStep4BindingImpl fills these from its bindings array: dayChooser from slot 5,
   * guideLeft from 2, guideRight from 1, monthView from 4, motionLayout from the root slot 0 and
   * step4Title from 3.
   */
  protected FragmentStep4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      be.zaltator.ketnet.ui.views.NumberChooserView dayChooser,
      androidx.constraintlayout.widget.Guideline guideLeft,
      androidx.constraintlayout.widget.Guideline guideRight,
      be.zaltator.ketnet.ui.views.MonthView monthView,
      androidx.constraintlayout.widget.ConstraintLayout motionLayout,
      android.widget.TextView step4Title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayChooser = dayChooser;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.monthView = monthView;
    this.motionLayout = motionLayout;
    this.step4Title = step4Title;
  }

  @NonNull
  public static FragmentStep4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A null root makes attachToRoot irrelevant, since LayoutInflater can attach only to a given
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStep4Binding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStep4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStep4Binding>inflateInternal(inflater, R.layout.fragment_step_4, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentStep4Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses no parent and no attaching, so the caller adds the binding's root view to a view tree
    // itself.
    return ViewDataBinding.<FragmentStep4Binding>inflateInternal(inflater, R.layout.fragment_step_4, null, false, component);
  }

  public static FragmentStep4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStep4Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from fragment_step_4, the layout id handed to
    // ViewDataBinding.bind.
    return (FragmentStep4Binding)bind(component, view, R.layout.fragment_step_4);
  }
}
