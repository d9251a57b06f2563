package com.valsafen.android.internal.activity;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

public class ActivityTracker {
  private final ActivityHolder lastResumedActivityHolder;
  private static ActivityTracker singleton;

  private ActivityTracker(Context context) {
    this.lastResumedActivityHolder = new ActivityHolder(context);
  }

  /**
   * Initialize the tracker that remembers the last active activity.
   *
   * @param context App context. If the value is {@code null} does nothing.
   */
  public static void initialize(Context context) {
    // Only the first call with a non-null context creates the tracker. Later calls keep the
    // existing one, even when they pass a different context.
    if (singleton == null && context != null) {
      singleton = new ActivityTracker(context);
    }
  }

  /**
   * Returns the static instance tracker.
   *
   * @return {@link ActivityTracker} if the tracker was initialized.
   *     Otherwise returns {@code null}.
   */
  @Nullable
  public static ActivityTracker getInstance() {
    // Stays null until initialize has been called with a non-null context.
    return singleton;
  }

  /**
   * Returns the last {@link Activity} that was resumed.
   */
  public Activity getLastResumedActivity() {
    return lastResumedActivityHolder.getActivity();
  }
}
