package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

/**
 * Exposes three views of list_item_content_video. The root view is reached through getRoot().
 */
public abstract class VideoItemContentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView contentImage;

  @NonNull
  public final AppCompatImageView playIcon;

  /**
   * Unlike the two AppCompatImageView fields, this one is typed as a plain ImageView.
   */
  @NonNull
  public final ImageView seenOverlay;

  /**
   * contentImage and playIcon share a type, so swapping them in a subclass call compiles but binds
   * the wrong view.
   */
  public VideoItemContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView contentImage, AppCompatImageView playIcon, ImageView seenOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentImage = contentImage;
    this.playIcon = playIcon;
    this.seenOverlay = seenOverlay;
  }

  @NonNull
  public static VideoItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method returns an instance of VideoItemContentBinding for inflater that inflates the views on
   * list_item_content_video.xml.
   *
   * @param inflater An inflater for instantiate
   * @param root the parent
   * @param attachToRoot if there is a root or not
   * @return VideoItemContentBinding.
   */
  @NonNull
  public static VideoItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For list items, pass the parent as root with attachToRoot false, so layout params resolve
    // against the parent.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method returns an instance of VideoItemContentBinding for inflater that inflates the views on
   * list_item_content_video.xml.
   *
   * @param inflater An inflater for instantiate
   */
  @Deprecated
  @NonNull
  public static VideoItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the item's root layout params are resolved without one.
    return inflateInternal(inflater, R.layout.list_item_content_video, null, false, component);
  }

  /**
   * This Method returns an instance of VideoItemContentBinding for inflater that inflates the views on
   * list_item_content_video.xml.
   *
   * @param inflater An inflater for instantiate
   * @param root the parent
   * @param attachToRoot if there is a root or not
   * @return VideoItemContentBinding.
   */
  @Deprecated
  @NonNull
  public static VideoItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload lands here with list_item_content_video.
    return inflateInternal(inflater, R.layout.list_item_content_video, root, attachToRoot, component);
  }

  /**
   * This Method returns an instance of the VideoItemContentBinding that binds the views on
   * list_item_content_video.xml.
   *
   * @param view the view from where will get all the inflated views -> findViewById.
   * @return VideoItemContentBinding.
   */
  public static VideoItemContentBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method returns an instance of the VideoItemContentBinding that binds the views on
   * list_item_content_video.xml.
   *
   * @param view the view from where will get all the inflated views -> findViewById.
   * @return VideoItemContentBinding.
   */
  @Deprecated
  public static VideoItemContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of list_item_content_video.
    return (VideoItemContentBinding)bind(component, view, R.layout.list_item_content_video);
  }
}
