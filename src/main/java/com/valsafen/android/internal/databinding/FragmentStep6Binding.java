/*
 * Gives typed access to the views of the fragment_step_6 layout, including send and email-check
 * buttons, an email input and two guidelines. It also carries one bindable isChecked flag. Static
 * factories inflate that layout or attach to a view already built from it. The short overloads add
 * the default data binding component and delegate to the component-taking overloads. A subclass
 * implements setIsChecked and decides how the flag reaches the views.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceButton;
import be.zaltator.ketnet.ui.views.KetnetEditText;

public abstract class FragmentStep6Binding extends ViewDataBinding {
  @NonNull
  public final BounceButton buttonSend;

  @NonNull
  public final TextView checkText;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final BounceButton emailCheck;

  @NonNull
  public final KetnetEditText emailInput;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final TextView profileDescription;

  /**
   * Holds the value last passed to setIsChecked; getIsChecked returns it unchanged, and it is null
   * until set.
   */
  @Bindable
  public Boolean mIsChecked;

  /**
   * The eight view arguments are stored as given; _localFieldCount is passed to the
   * ViewDataBinding base.
   */
  public FragmentStep6Binding(Object _bindingComponent, View _root, int _localFieldCount,
      BounceButton buttonSend, TextView checkText, ConstraintLayout constraintLayout,
      BounceButton emailCheck, KetnetEditText emailInput, Guideline guideLeft, Guideline guideRight,
      TextView profileDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSend = buttonSend;
    this.checkText = checkText;
    this.constraintLayout = constraintLayout;
    this.emailCheck = emailCheck;
    this.emailInput = emailInput;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.profileDescription = profileDescription;
  }

  /**
   * Implementations are expected to store the value in mIsChecked so that getIsChecked reflects
   * it.
   */
  public abstract void setIsChecked(@Nullable Boolean IsChecked);

  @Nullable
  public Boolean getIsChecked() {
    return mIsChecked;
  }

  @NonNull
  public static FragmentStep6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component; root and attachToRoot keep their LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStep6Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStep6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to fragment_step_6, so the returned object always wraps that layout.
    return ViewDataBinding.<FragmentStep6Binding>inflateInternal(inflater, R.layout.fragment_step_6, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentStep6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStep6Binding>inflateInternal(inflater, R.layout.fragment_step_6, null, false, component);
  }

  public static FragmentStep6Binding bindView(@NonNull View view) {
    // Attaches to a view already inflated from fragment_step_6, using the default component.
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStep6Binding bindView(@NonNull View view, @Nullable Object component) {
    // The base bind helper looks up the binding for the view and layout id; the result is cast to
    // this type.
    return (FragmentStep6Binding)bind(component, view, R.layout.fragment_step_6);
  }
}
