/*
 * Holds the settings of one player view: background playback, a fullscreen orientation value, and
 * whether fullscreen is coupled to orientation. Most setters only store their value. Changing the
 * coupling also notifies the orientation handler and the shared fullscreen context, and the view
 * id tells the shared context which view is decoupling.
 */
package com.valsafen.android.internal.view;

import com.valsafen.android.api.ValsaFenSettings;
import com.valsafen.android.internal.fullscreen.FullScreenSharedContext;
import com.valsafen.android.internal.orientation.OrientationHandler;

/**
 * @hidden
 */
public class PlayerSettings implements ValsaFenSettings {
  private final int id;
  private final OrientationHandler orientationHandler;
  /**
   * Starts at -1 and is only stored and returned here; setFullscreenOrientation replaces it
   * without any check.
   */
  private int orientation = -1;
  private boolean fullScreenOrientationCoupled;
  private boolean allowBackgroundPlayback;

  public PlayerSettings(
      int id, OrientationHandler orientationHandler, boolean allowBackgroundPlayback) {
    this.id = id;
    this.orientationHandler = orientationHandler;
    this.allowBackgroundPlayback = allowBackgroundPlayback;
  }

  @Override
  public void setFullScreenOrientationCoupled(boolean fullScreenOrientationCoupled) {
    this.fullScreenOrientationCoupled = fullScreenOrientationCoupled;
    // The order depends on direction. On coupling, the handler is enabled before the shared
    // context is told; on decoupling, the shared context hears first, with this id, and the
    // handler is disabled last. Nothing is compared with the previous state, so setting the same
    // value again repeats the notifications.
    if (fullScreenOrientationCoupled) {
      orientationHandler.onEnableFullScreenCoupling();
      FullScreenSharedContext.fullScreenSharedContext().onCoupleOrientation();
    } else {
      FullScreenSharedContext.fullScreenSharedContext().onDecoupleOrientation(id);
      orientationHandler.onDisableFullScreenCoupling();
    }
  }

  @Override
  public boolean allowBackgroundPlayback() {
    return allowBackgroundPlayback;
  }

  @Override
  public int getFullscreenOrientation() {
    return orientation;
  }

  @Override
  public boolean isFullScreenOrientationCoupled() {
    return fullScreenOrientationCoupled;
  }

  @Override
  public void setAllowBackgroundPlayback(boolean allowBackgroundPlayback) {
    this.allowBackgroundPlayback = allowBackgroundPlayback;
  }

  @Override
  public void setFullscreenOrientation(int orientation) {
    this.orientation = orientation;
  }
}
