package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceImageView;
import be.zaltator.ketnet.ui.views.KetnetFontTextView;

/**
 * Exposes the 17 id-bearing views of activity_new_profile. Here motionLayout is a MotionLayout,
 * unlike the ConstraintLayout fields of the same name in the step bindings.
 */
public abstract class NewProfileActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView background;

  @NonNull
  public final BounceImageView buttonBack;

  @NonNull
  public final BounceImageView buttonNewUser;

  @NonNull
  public final BounceImageView buttonNext;

  /**
   * A constraint Group. Changing its visibility applies to every view it references.
   */
  @NonNull
  public final Group groupNewProfile;

  @NonNull
  public final Guideline guidelineSideBar;

  @NonNull
  public final ImageView imageSideBar;

  @NonNull
  public final ScrollView infoScroll;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final MotionLayout motionLayout;

  /**
   * Hosts the fragments shown as pages of this screen.
   */
  @NonNull
  public final FragmentContainerView pageContainer;

  @NonNull
  public final KetnetFontTextView pageNumber;

  @NonNull
  public final KetnetFontTextView pageTitle;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View sideBar;

  @NonNull
  public final ImageView sideBarButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final KetnetFontTextView totalPageNumber;

  /**
   * Parameters follow field order. Three BounceImageView, three KetnetFontTextView and two
   * TextView-like slots sit among them, so a swapped argument in a subclass compiles but binds the
   * wrong view.
   */
  public NewProfileActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView background, BounceImageView buttonBack, BounceImageView buttonNewUser,
      BounceImageView buttonNext, Group groupNewProfile, Guideline guidelineSideBar,
      ImageView imageSideBar, ScrollView infoScroll, TextView infoText, MotionLayout motionLayout,
      FragmentContainerView pageContainer, KetnetFontTextView pageNumber,
      KetnetFontTextView pageTitle, View sideBar, ImageView sideBarButton, TextView titleText,
      KetnetFontTextView totalPageNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.buttonBack = buttonBack;
    this.buttonNewUser = buttonNewUser;
    this.buttonNext = buttonNext;
    this.groupNewProfile = groupNewProfile;
    this.guidelineSideBar = guidelineSideBar;
    this.imageSideBar = imageSideBar;
    this.infoScroll = infoScroll;
    this.infoText = infoText;
    this.motionLayout = motionLayout;
    this.pageContainer = pageContainer;
    this.pageNumber = pageNumber;
    this.pageTitle = pageTitle;
    this.sideBar = sideBar;
    this.sideBarButton = sideBarButton;
    this.titleText = titleText;
    this.totalPageNumber = totalPageNumber;
  }

  @NonNull
  public static NewProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method returns an instance of NewProfileActivityBinding for inflater that inflates the
   * views on activity_new_profile.xml.
   *
   * @param inflater An inflater for instantiate
   * @param root the parent
   * @param attachToRoot if there is a root or not
   * @return NewProfileActivityBinding.
   */
  @NonNull
  public static NewProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. It is then used only if attachToRoot is true, and otherwise leaves layout
    // params unresolved.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method returns an instance of NewProfileActivityBinding for inflater that inflates the
   * views on activity_new_profile.xml.
   *
   * @param inflater An inflater for instantiate
   */
  @Deprecated
  @NonNull
  public static NewProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach. The caller sets getRoot() as content or adds it
    // to a parent.
    return inflateInternal(inflater, R.layout.activity_new_profile, null, false, component);
  }

  /**
   * This Method returns an instance of NewProfileActivityBinding for inflater that inflates the
   * views on activity_new_profile.xml.
   *
   * @param inflater An inflater for instantiate
   * @param root the parent
   * @param attachToRoot if there is a root or not
   * @return NewProfileActivityBinding.
   */
  @Deprecated
  @NonNull
  public static NewProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload funnels into this call with activity_new_profile.
    return inflateInternal(inflater, R.layout.activity_new_profile, root, attachToRoot, component);
  }

  /**
   * This Method returns an instance of the NewProfileActivityBinding that binds the views on
   * activity_new_profile.xml.
   *
   * @param view the view from where will get all the inflated views -> findViewById.
   * @return NewProfileActivityBinding.
   */
  public static NewProfileActivityBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method returns an instance of the NewProfileActivityBinding that binds the views on
   * activity_new_profile.xml.
   *
   * @param view the view from where will get all the inflated views -> findViewById.
   * @return NewProfileActivityBinding.
   */
  @Deprecated
  public static NewProfileActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of activity_new_profile, since that layout id is passed to
    // bind.
    return (NewProfileActivityBinding)bind(component, view, R.layout.activity_new_profile);
  }
}
