/*
 * Exposes the timer lock screen's ExoPlayer PlayerView as lockVideo. The binding is created by
 * inflating activity_timer_lock or by binding an existing view. The short inflate overloads and
 * from pass the default binding component on to the longer forms, which give the layout id to
 * ViewDataBinding.
 */
package com.valsafen.android.internal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.zaltator.ketnet.ketnetjr.R;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class TimerLockActivityBinding extends ViewDataBinding {
  @NonNull
  public final PlayerView lockVideo;

  /**
   * lockVideo comes from the subclass, which finds it in the inflated layout. _localFieldCount
   * goes to ViewDataBinding unchanged.
   */
  public TimerLockActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayerView lockVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lockVideo = lockVideo;
  }

  @NonNull
  public static TimerLockActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TimerLockActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimerLockActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TimerLockActivityBinding>inflateInternal(inflater, R.layout.activity_timer_lock, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TimerLockActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always returns an unattached view, because root is null and attachToRoot is false.
    return ViewDataBinding.<TimerLockActivityBinding>inflateInternal(inflater, R.layout.activity_timer_lock, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_timer_lock, using the default component.
   */
  public static TimerLockActivityBinding from(@NonNull View v) {
    return bind(v, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimerLockActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (TimerLockActivityBinding)bind(component, view, R.layout.activity_timer_lock);
  }
}
