/*
 * Gives code typed access to the views of R.layout.activity_mediazone_video, from playback
 * controls and a media route button to an error panel and a suggestion list. The static
 * inflateFrom and bindFrom methods give instances: they either inflate that layout or wrap an
 * already inflated root, and return the subclass that ViewDataBinding picks for it. Besides the
 * views, the only state is the isFavourite flag. It is read with getIsFavourite and changed only
 * through the abstract setter.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import be.zaltator.ketnet.ketnetjr.R;
import be.zaltator.ketnet.ui.views.BounceButton;
import be.zaltator.ketnet.ui.views.BounceImageView;
import be.zaltator.ketnet.ui.views.CountDownBar;
import be.zaltator.ketnet.ui.views.KetnetFontTextView;
import be.zaltator.ketnet.ui.views.PlayerControlsView;
import be.zaltator.ketnet.ui.views.PlayerLockButton;

/**
 * View references for R.layout.activity_mediazone_video, plus the bindable isFavourite flag,
 * which the subclass pushes onto the views.
 */
public abstract class ActivityMediazoneVideoBinding extends ViewDataBinding {
  @NonNull
  public final BounceImageView buttonBack;

  @NonNull
  public final BounceButton buttonErrorClose;

  @NonNull
  public final BounceImageView buttonLike;

  @NonNull
  public final KetnetFontTextView castText;

  /**
   * androidx MediaRouteButton, which opens the media route chooser when tapped.
   */
  @NonNull
  public final MediaRouteButton chromecastButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to every view it
   * references, so several controls can be shown or hidden in one call.
   */
  @NonNull
  public final Group controls;

  @NonNull
  public final CountDownBar countdownBar;

  @NonNull
  public final ConstraintLayout error;

  @NonNull
  public final BounceImageView errorImage;

  @NonNull
  public final KetnetFontTextView errorText;

  @NonNull
  public final PlayerControlsView playerControls;

  @NonNull
  public final FrameLayout suggestionFrame;

  @NonNull
  public final RecyclerView suggestionList;

  @NonNull
  public final PlayerLockButton unlockButton;

  @NonNull
  public final FrameLayout videoFrame;

  /**
   * Nullable. Set it through setIsFavourite so the change is marked dirty and a rebind is
   * requested.
   */
  @Bindable
  public Boolean mIsFavourite;

  /**
   * Stores each view exactly as received. The caller has already found and cast them, so if the
   * layout changes a view's type, the failure happens at that cast and not here.
   */
  public ActivityMediazoneVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BounceImageView buttonBack, BounceButton buttonErrorClose,
      BounceImageView buttonLike, KetnetFontTextView castText, MediaRouteButton chromecastButton,
      ConstraintLayout constraintLayout, Group controls, CountDownBar countdownBar,
      ConstraintLayout error, BounceImageView errorImage, KetnetFontTextView errorText,
      PlayerControlsView playerControls, FrameLayout suggestionFrame, RecyclerView suggestionList,
      PlayerLockButton unlockButton, FrameLayout videoFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.buttonErrorClose = buttonErrorClose;
    this.buttonLike = buttonLike;
    this.castText = castText;
    this.chromecastButton = chromecastButton;
    this.constraintLayout = constraintLayout;
    this.controls = controls;
    this.countdownBar = countdownBar;
    this.error = error;
    this.errorImage = errorImage;
    this.errorText = errorText;
    this.playerControls = playerControls;
    this.suggestionFrame = suggestionFrame;
    this.suggestionList = suggestionList;
    this.unlockButton = unlockButton;
    this.videoFrame = videoFrame;
  }

  /**
   * Takes a boxed Boolean, so null is a valid value. It is the one path that both changes
   * mIsFavourite and schedules a rebind.
   */
  public abstract void setIsFavourite(@Nullable Boolean isFavourite);

  @Nullable
  public Boolean getIsFavourite() {
    return mIsFavourite;
  }

  @NonNull
  public static ActivityMediazoneVideoBinding inflateFrom(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the result is not attached anywhere.
    return inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMediazoneVideoBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflateFrom(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMediazoneVideoBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_mediazone_video through ViewDataBinding; the cast holds because
    // that layout maps to this binding type.
    return (ActivityMediazoneVideoBinding)ViewDataBinding.<ActivityMediazoneVideoBinding>inflateInternal(inflater, R.layout.activity_mediazone_video, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMediazoneVideoBinding inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the tree without a parent or parent layout
    // params.
    return (ActivityMediazoneVideoBinding)ViewDataBinding.<ActivityMediazoneVideoBinding>inflateInternal(inflater, R.layout.activity_mediazone_video, null, false, component);
  }

  public static ActivityMediazoneVideoBinding bindFrom(@NonNull View view) {
    // Wraps a view already inflated from the layout, using the default component.
    return bindFrom(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMediazoneVideoBinding bindFrom(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of R.layout.activity_mediazone_video for the cast to hold.
    return (ActivityMediazoneVideoBinding)bind(component, view, R.layout.activity_mediazone_video);
  }
}
