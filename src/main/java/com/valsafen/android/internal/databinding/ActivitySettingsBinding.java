/*
 * Gives typed access to the views of the settings screen layout and offers static factories that
 * create such a binding or attach one to an existing view. It declares no bindable variables, so
 * it carries only view references and no rebinding logic of its own. Each factory ends in a
 * ViewDataBinding helper with R.layout.activity_settings. The short overloads first add the
 * default data binding component and then delegate.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.flows.settings.navigation.SettingsTabHeader;
import be.zaltator.ketnet.ui.views.BounceImageView;
import be.zaltator.ketnet.ui.views.KetnetFontTextView;

/**
 * Abstract holder: a subclass locates the views and passes them to the constructor, and this class
 * only stores them in final fields.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView background;

  @NonNull
  public final BounceImageView buttonBack;

  @NonNull
  public final BounceImageView buttonNewUser;

  @NonNull
  public final BounceImageView faq;

  @NonNull
  public final Group groupSettings;

  @NonNull
  public final ImageView information;

  @NonNull
  public final ImageView profiles;

  @NonNull
  public final SettingsTabHeader settingTabs;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final ViewPager settingsPager;

  @NonNull
  public final KetnetFontTextView settingsTitle;

  @NonNull
  public final View tabSelector;

  @NonNull
  public final ImageView timer;

  /**
   * The thirteen view arguments are stored in the order given. _localFieldCount goes to the
   * ViewDataBinding base, which uses it to size its tracking of observed fields.
   */
  public ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView background, BounceImageView buttonBack, BounceImageView buttonNewUser,
      BounceImageView faq, Group groupSettings, ImageView information, ImageView profiles,
      SettingsTabHeader settingTabs, ImageView settings, ViewPager settingsPager,
      KetnetFontTextView settingsTitle, View tabSelector, ImageView timer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.buttonBack = buttonBack;
    this.buttonNewUser = buttonNewUser;
    this.faq = faq;
    this.groupSettings = groupSettings;
    this.information = information;
    this.profiles = profiles;
    this.settingTabs = settingTabs;
    this.settings = settings;
    this.settingsPager = settingsPager;
    this.settingsTitle = settingsTitle;
    this.tabSelector = tabSelector;
    this.timer = timer;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; root and attachToRoot are passed on
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only serves as
    // the parent for layout parameters.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached until the caller adds it
    // somewhere.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, component);
  }

  public static ActivitySettingsBinding bindView(@NonNull View view) {
    // Attaches to a view already inflated from activity_settings instead of inflating again.
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingsBinding bindView(@NonNull View view, @Nullable Object component) {
    // The component is handed to the base bind helper along with the layout id; the result is cast
    // to this type.
    return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
  }
}
