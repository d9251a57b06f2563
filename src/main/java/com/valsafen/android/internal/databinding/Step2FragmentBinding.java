package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.KetnetEditText;

/**
 * Holds the id-bearing views of fragment_step_2. Each field is set once in the constructor and
 * never reassigned.
 */
public abstract class Step2FragmentBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final ConstraintLayout motionLayout;

  @NonNull
  public final KetnetEditText nameInput;

  @NonNull
  public final TextView step2Title;

  /**
   * The arguments are positional. guideLeft and guideRight share a type, so swapping them in a
   * subclass call would still compile but bind the wrong guideline.
   */
  public Step2FragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideLeft, Guideline guideRight, ConstraintLayout motionLayout,
      KetnetEditText nameInput, TextView step2Title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.motionLayout = motionLayout;
    this.nameInput = nameInput;
    this.step2Title = step2Title;
  }

  @NonNull
  public static Step2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, so callers without a component still get
    // the app-wide one.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method returns an instance of Step2FragmentBinding for inflater that inflates the views on
   * fragment_step_2.xml.
   *
   * @param inflater An inflater for instantiate
   * @param root the parent
   * @param attachToRoot if there is a root or not
   * @return Step2FragmentBinding.
   */
  @NonNull
  public static Step2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Whether the root is attached to the parent is left to attachToRoot. root may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method returns an instance of Step2FragmentBinding for inflater that inflates the views on
   * fragment_step_2.xml.
   *
   * @param inflater An inflater for instantiate
   */
  @Deprecated
  @NonNull
  public static Step2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false. The caller must add getRoot() to a
    // parent itself.
    return inflateInternal(inflater, R.layout.fragment_step_2, null, false, component);
  }

  /**
   * This Method returns an instance of Step2FragmentBinding for inflater that inflates the views on
   * fragment_step_2.xml.
   *
   * @param inflater An inflater for instantiate
   * @param root the parent
   * @param attachToRoot if there is a root or not
   * @return Step2FragmentBinding.
   */
  @Deprecated
  @NonNull
  public static Step2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.fragment_step_2, root, attachToRoot, component);
  }

  /**
   * This Method returns an instance of the Step2FragmentBinding that binds the views on
   * fragment_step_2.xml.
   *
   * @param view the view from where will get all the inflated views -> findViewById.
   * @return Step2FragmentBinding.
   */
  public static Step2FragmentBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method returns an instance of the Step2FragmentBinding that binds the views on
   * fragment_step_2.xml.
   *
   * @param view the view from where will get all the inflated views -> findViewById.
   * @return Step2FragmentBinding.
   */
  @Deprecated
  public static Step2FragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of fragment_step_2, because that layout id is what bind is
    // given.
    return (Step2FragmentBinding)bind(component, view, R.layout.fragment_step_2);
  }
}
