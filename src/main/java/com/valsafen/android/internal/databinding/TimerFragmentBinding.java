/*
 * Exposes the timer screen's views as final fields. Instances are created by inflating
 * fragment_timer or by binding an already inflated view. The constructor takes the views in a
 * fixed order from the subclass that locates them. The short inflate overloads and from add the
 * default binding component before delegating to the longer forms, which hand the layout id to
 * ViewDataBinding.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceButton;
import be.zaltator.ketnet.ui.views.KetnetFontTextView;
import be.zaltator.ketnet.ui.views.NumberChooserView;

public abstract class TimerFragmentBinding extends ViewDataBinding {
  /**
   * Filled from the buttonStartTimer constructor argument. Field and parameter names differ, so
   * only the argument position links them.
   */
  @NonNull
  public final BounceButton startTimerButton;

  @NonNull
  public final BounceButton stopTimerButton;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  /**
   * Set from the constructor parameter named timer.
   */
  @NonNull
  public final NumberChooserView timerChooser;

  @NonNull
  public final TextView timerDescription;

  @NonNull
  public final ImageView timerIcon;

  @NonNull
  public final KetnetFontTextView timerText;

  /**
   * An inner ConstraintLayout passed by the subclass, separate from the layout's root view.
   */
  @NonNull
  public final ConstraintLayout timerWrapper;

  /**
   * Parameters must arrive in this order. Swapping two of the same type, such as the two
   * guidelines or the two buttons, still compiles but stores the wrong view in each field.
   */
  public TimerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BounceButton buttonStartTimer, BounceButton buttonStopTimer, Guideline guideLeft,
      Guideline guideRight, NumberChooserView timer, TextView timerDescription, ImageView timerIcon,
      KetnetFontTextView timerText, ConstraintLayout timerWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startTimerButton = buttonStartTimer;
    this.stopTimerButton = buttonStopTimer;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.timerChooser = timer;
    this.timerDescription = timerDescription;
    this.timerIcon = timerIcon;
    this.timerText = timerText;
    this.timerWrapper = timerWrapper;
  }

  @NonNull
  public static TimerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TimerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_timer with the given component. With attachToRoot true the
    // view is also added to root, as LayoutInflater does.
    return ViewDataBinding.<TimerFragmentBinding>inflateInternal(inflater, R.layout.fragment_timer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TimerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TimerFragmentBinding>inflateInternal(inflater, R.layout.fragment_timer, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_timer with the default component instead of
   * inflating a new one.
   */
  public static TimerFragmentBinding from(@NonNull View v) {
    return bind(v, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (TimerFragmentBinding)bind(component, view, R.layout.fragment_timer);
  }
}
