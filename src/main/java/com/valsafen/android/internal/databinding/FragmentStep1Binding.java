/*
 * Holds typed references to the views of R.layout.fragment_step_1: a title, two choice buttons
 * each with a picture and a check image, two guidelines and the root ConstraintLayout. It declares
 * no bindable variables, so it only offers typed view access and runs no view updates of its own.
 * Instances come from the static inflateFrom and bindFrom methods, which inflate the layout or
 * wrap an already inflated root.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceFrameLayout;

public abstract class FragmentStep1Binding extends ViewDataBinding {
  @NonNull
  public final BounceFrameLayout buttonFemale;

  @NonNull
  public final BounceFrameLayout buttonMale;

  @NonNull
  public final AppCompatImageView checkFemale;

  @NonNull
  public final AppCompatImageView checkMale;

  @NonNull
  public final AppCompatImageView genderFemale;

  @NonNull
  public final AppCompatImageView genderMale;

  /**
   * Guidelines are invisible and take no space; they only serve as anchors for other views'
   * constraints.
   */
  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  /**
   * Root view of the layout, taken from slot 0 of the subclass's bindings array.
   */
  @NonNull
  public final ConstraintLayout motionLayout;

  @NonNull
  public final TextView step1Title;

  /**
   * Only stores the views it is given, in the order the subclass casts them from its slots.
   */
  public FragmentStep1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      BounceFrameLayout buttonFemale, BounceFrameLayout buttonMale, AppCompatImageView checkFemale,
      AppCompatImageView checkMale, AppCompatImageView genderFemale,
      AppCompatImageView genderMale, Guideline guideLeft, Guideline guideRight,
      ConstraintLayout motionLayout, TextView step1Title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonFemale = buttonFemale;
    this.buttonMale = buttonMale;
    this.checkFemale = checkFemale;
    this.checkMale = checkMale;
    this.genderFemale = genderFemale;
    this.genderMale = genderMale;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.motionLayout = motionLayout;
    this.step1Title = step1Title;
  }

  @NonNull
  public static FragmentStep1Binding inflateFrom(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the result is attached to no view group.
    return inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStep1Binding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflateFrom(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStep1Binding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_step_1 through ViewDataBinding; the cast holds because that
    // layout maps to this binding type.
    return (FragmentStep1Binding)ViewDataBinding.<FragmentStep1Binding>inflateInternal(inflater, R.layout.fragment_step_1, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentStep1Binding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives a detached tree with no parent layout params.
    return (FragmentStep1Binding)ViewDataBinding.<FragmentStep1Binding>inflateInternal(inflater, R.layout.fragment_step_1, null, false, component);
  }

  public static FragmentStep1Binding bindFrom(@NonNull View view) {
    // Wraps a view already inflated from the layout, using the default component.
    return bindFrom(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStep1Binding bindFrom(@NonNull View view, @Nullable Object component) {
    // The view must be the root of R.layout.fragment_step_1 for the cast to hold.
    return (FragmentStep1Binding)bind(component, view, R.layout.fragment_step_1);
  }
}
