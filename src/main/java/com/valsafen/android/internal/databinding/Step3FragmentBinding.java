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
import be.zaltator.ketnet.ui.views.AgeSelector;
import be.zaltator.ketnet.ui.views.CakeView;
import be.zaltator.ketnet.ui.views.KetnetFontTextView;

/**
 * Holds the 13 id-bearing views of fragment_step_3. ageSelector and cakeView keep their own types,
 * so their methods need no cast.
 */
public abstract class Step3FragmentBinding extends ViewDataBinding {
  /**
   * ageDot, ageGuideLeft, ageGuideRight and ageSlider are typed as plain View.
   */
  @NonNull
  public final View ageDot;

  @NonNull
  public final View ageGuideLeft;

  @NonNull
  public final View ageGuideRight;

  @NonNull
  public final AgeSelector ageSelector;

  @NonNull
  public final View ageSlider;

  @NonNull
  public final KetnetFontTextView ageText;

  @NonNull
  public final CakeView cakeView;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final ConstraintLayout motionLayout;

  @NonNull
  public final TextView step3Title;

  @NonNull
  public final KetnetFontTextView textAgeMax;

  @NonNull
  public final KetnetFontTextView textAgeMin;

  /**
   * Arguments are positional. Four plain View slots and three KetnetFontTextView slots can be
   * swapped in a subclass call without a compile error.
   */
  public Step3FragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View ageDot, View ageGuideLeft, View ageGuideRight, AgeSelector ageSelector, View ageSlider,
      KetnetFontTextView ageText, CakeView cakeView, Guideline guideLeft, Guideline guideRight,
      ConstraintLayout motionLayout, TextView step3Title, KetnetFontTextView textAgeMax,
      KetnetFontTextView textAgeMin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ageDot = ageDot;
    this.ageGuideLeft = ageGuideLeft;
    this.ageGuideRight = ageGuideRight;
    this.ageSelector = ageSelector;
    this.ageSlider = ageSlider;
    this.ageText = ageText;
    this.cakeView = cakeView;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.motionLayout = motionLayout;
    this.step3Title = step3Title;
    this.textAgeMax = textAgeMax;
    this.textAgeMin = textAgeMin;
  }

  @NonNull
  public static Step3FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method returns an instance of Step3FragmentBinding for inflater that inflates the views on
   * fragment_step_3.xml.
   *
   * @param inflater An inflater for instantiate
   * @param root the parent
   * @param attachToRoot if there is a root or not
   * @return Step3FragmentBinding.
   */
  @NonNull
  public static Step3FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. It is only attached to when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method returns an instance of Step3FragmentBinding for inflater that inflates the views on
   * fragment_step_3.xml.
   *
   * @param inflater An inflater for instantiate
   */
  @Deprecated
  @NonNull
  public static Step3FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false.
    return inflateInternal(inflater, R.layout.fragment_step_3, null, false, component);
  }

  /**
   * This Method returns an instance of Step3FragmentBinding for inflater that inflates the views on
   * fragment_step_3.xml.
   *
   * @param inflater An inflater for instantiate
   * @param root the parent
   * @param attachToRoot if there is a root or not
   * @return Step3FragmentBinding.
   */
  @Deprecated
  @NonNull
  public static Step3FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads reach this call with fragment_step_3.
    return inflateInternal(inflater, R.layout.fragment_step_3, root, attachToRoot, component);
  }

  /**
   * This Method returns an instance of the Step3FragmentBinding that binds the views on
   * fragment_step_3.xml.
   *
   * @param view the view from where will get all the inflated views -> findViewById.
   * @return Step3FragmentBinding.
   */
  public static Step3FragmentBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method returns an instance of the Step3FragmentBinding that binds the views on
   * fragment_step_3.xml.
   *
   * @param view the view from where will get all the inflated views -> findViewById.
   * @return Step3FragmentBinding.
   */
  @Deprecated
  public static Step3FragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only when view is the root of fragment_step_3, because the cast relies on that layout
    // id.
    return (Step3FragmentBinding)bind(component, view, R.layout.fragment_step_3);
  }
}
