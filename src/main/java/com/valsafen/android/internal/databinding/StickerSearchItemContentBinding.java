package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

/**
 * Exposes only contentImage from list_item_content_sticker_search. The root view has no field here
 * and is reached through getRoot().
 */
public abstract class StickerSearchItemContentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView contentImage;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. contentImage must be the view with id
   * content_image.
   */
  public StickerSearchItemContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView contentImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentImage = contentImage;
  }

  @NonNull
  public static StickerSearchItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to DataBindingUtil's default component when none is supplied.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method returns an instance of StickerSearchItemContentBinding for inflater that inflates the
   * views on list_item_content_sticker_search.xml.
   *
   * @param inflater An inflater for instantiate
   * @param root the parent
   * @param attachToRoot if there is a root or not
   * @return StickerSearchItemContentBinding.
   */
  @NonNull
  public static StickerSearchItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root is only used as the parent for layout params unless attachToRoot is true. It may be
    // null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method returns an instance of StickerSearchItemContentBinding for inflater that inflates the
   * views on list_item_content_sticker_search.xml.
   *
   * @param inflater An inflater for instantiate
   */
  @Deprecated
  @NonNull
  public static StickerSearchItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent. Layout params from the item's root are resolved without a parent,
    // so list adapters normally use the overload that takes root.
    return inflateInternal(inflater, R.layout.list_item_content_sticker_search, null, false, component);
  }

  /**
   * This Method returns an instance of StickerSearchItemContentBinding for inflater that inflates the
   * views on list_item_content_sticker_search.xml.
   *
   * @param inflater An inflater for instantiate
   * @param root the parent
   * @param attachToRoot if there is a root or not
   * @return StickerSearchItemContentBinding.
   */
  @Deprecated
  @NonNull
  public static StickerSearchItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All public inflate overloads end here with the same layout id.
    return inflateInternal(inflater, R.layout.list_item_content_sticker_search, root, attachToRoot, component);
  }

  /**
   * This Method returns an instance of the StickerSearchItemContentBinding that binds the views on
   * list_item_content_sticker_search.xml.
   *
   * @param view the view from where will get all the inflated views -> findViewById.
   * @return StickerSearchItemContentBinding.
   */
  public static StickerSearchItemContentBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method returns an instance of the StickerSearchItemContentBinding that binds the views on
   * list_item_content_sticker_search.xml.
   *
   * @param view the view from where will get all the inflated views -> findViewById.
   * @return StickerSearchItemContentBinding.
   */
  @Deprecated
  public static StickerSearchItemContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result, so view must be the root of list_item_content_sticker_search.
    return (StickerSearchItemContentBinding)bind(component, view, R.layout.list_item_content_sticker_search);
  }
}
