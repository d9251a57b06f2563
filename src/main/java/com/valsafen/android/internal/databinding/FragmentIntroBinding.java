/*
 * Gives typed access to the twelve views of the fragment_intro layout, whose views sit in a
 * MotionLayout and include gdprText inside gdprScroll, introText, a side bar and buttons. It has
 * no layout variables, so the binding only holds views set once by the constructor. Instances come
 * from inflating fragment_intro or from binding a view that already holds it, and the shorter
 * overloads fill in the default binding component.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceFrameLayout;

public abstract class FragmentIntroBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final ScrollView gdprScroll;

  @NonNull
  public final TextView gdprText;

  @NonNull
  public final TextView goToAppBtn;

  /**
   * A Guideline only positions other views in a ConstraintLayout and draws nothing.
   */
  @NonNull
  public final Guideline guidelineSideBar;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ImageView imageSideBar;

  @NonNull
  public final TextView introText;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final BounceFrameLayout newProfileButton;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View sideBar;

  @NonNull
  public final ImageView sideBarButton;

  /**
   * Stores each located view; the component, root and _localFieldCount go unchanged to
   * ViewDataBinding.
   */
  public FragmentIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView background, ScrollView gdprScroll, TextView gdprText, TextView goToAppBtn,
      Guideline guidelineSideBar, ImageView headerImage, ImageView imageSideBar, TextView introText,
      MotionLayout motionLayout, BounceFrameLayout newProfileButton, View sideBar,
      ImageView sideBarButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.gdprScroll = gdprScroll;
    this.gdprText = gdprText;
    this.goToAppBtn = goToAppBtn;
    this.guidelineSideBar = guidelineSideBar;
    this.headerImage = headerImage;
    this.imageSideBar = imageSideBar;
    this.introText = introText;
    this.motionLayout = motionLayout;
    this.newProfileButton = newProfileButton;
    this.sideBar = sideBar;
    this.sideBarButton = sideBarButton;
  }

  /**
   * Default component; with attachToRoot false, a given root is used only for layout parameters.
   */
  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attaching, so the caller must place the returned root view.
   */
  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_intro through inflateInternal and returns the binding made for it,
   * typed as this class.
   */
  @Deprecated
  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentIntroBinding>inflateInternal(inflater, R.layout.fragment_intro, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIntroBinding>inflateInternal(inflater, R.layout.fragment_intro, null, false, component);
  }

  /**
   * Binds an already inflated fragment_intro view with the default component.
   */
  public static FragmentIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from R.layout.fragment_intro.
   */
  @Deprecated
  public static FragmentIntroBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentIntroBinding) bind(component, view, R.layout.fragment_intro);
  }
}
