/*
 * Gives other code a handle to one ValsaFenView together with an integer id unique to each holder.
 * While the view reference is set, each getter forwards to the view. After onDestroy clears the
 * reference, the getters throw ViewUnavailableException, except getGlobalVisibleRect and isShown,
 * which return false. The holder also carries the orientation handler that the player view
 * assigns, and onDestroy destroys that handler in the same step that drops the view.
 */
package com.valsafen.android.internal.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.valsafen.android.api.ValsaFenSettings;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.pip.PiPManager;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.internal.fullscreenmode.FullscreenManager;
import com.valsafen.android.internal.orientation.OrientationHandler;

/**
 * <p>
 * Holds a reference to a ValsaFenView. When the view is destroyed, this holder stays alive but
 * the reference is cleared; calls that need the view then throw a ViewUnavailableException.
 * </p>
 *
 * @hidden
 */
@SuppressWarnings({"unused"})
public class PlayerViewHolder {

  // Shared by all holders: each new holder takes the current value and then increments it, so ids
  // run 0, 1, 2 in creation order and are never reused.
  private static int viewCount = 0;

  private int id = viewCount++;

  private ValsaFenView tpv;

  private OrientationHandler orientationHandler;

  /** @param tpv Owning ValsaFenView. */
  public PlayerViewHolder(ValsaFenView tpv) {
    super();
    this.tpv = tpv;
  }

  @Nullable
  public Cast getCast() throws ViewUnavailableException {
    if (tpv == null) {
      throw new ViewUnavailableException();
    }
    return tpv.getCast();
  }

  public Context getContext() throws ViewUnavailableException {
    if (tpv == null) {
      throw new ViewUnavailableException();
    }
    return tpv.getContext();
  }

  public FullscreenManager getFullScreenManager() throws ViewUnavailableException {
    if (tpv == null) {
      throw new ViewUnavailableException();
    }
    return (FullscreenManager) tpv.getFullScreenManager();
  }

  public boolean getGlobalVisibleRect(Rect r) {
    if (tpv == null) {
      // Returns false instead of throwing, so a visibility check after destruction reports the
      // view as not visible.
      return false;
    }
    return tpv.getGlobalVisibleRect(r);
  }

  public ValsaFenView getInternalView() throws ViewUnavailableException {
    if (tpv == null) {
      throw new ViewUnavailableException();
    }
    return tpv;
  }

  public PiPManager getPiPManager() throws ViewUnavailableException {
    if (tpv == null) {
      throw new ViewUnavailableException();
    }
    return tpv.getPiPManager();
  }

  public Player getPlayer() throws ViewUnavailableException {
    if (tpv == null) {
      throw new ViewUnavailableException();
    }
    return tpv.getPlayer();
  }

  public Resources getResources() throws ViewUnavailableException {
    if (tpv == null) {
      throw new ViewUnavailableException();
    }
    return tpv.getResources();
  }

  public ValsaFenSettings getSettings() throws ViewUnavailableException {
    if (tpv == null) {
      throw new ViewUnavailableException();
    }
    return tpv.getSettings();
  }

  public boolean isShown() throws ViewUnavailableException {
    // Like getGlobalVisibleRect, this reports false rather than throwing once the view is gone.
    if (tpv == null) {
      return false;
    }
    return tpv.isShown();
  }

  public void onDestroy() {
    // Only the first call has any effect: it clears the view reference and destroys the
    // orientation handler, and later calls return here.
    if (tpv == null) return;
    tpv = null;
    if (orientationHandler != null) {
      orientationHandler.onDestroy();
    }
  }

  @Nullable
  public OrientationHandler getOrientationHandler() {
    return orientationHandler;
  }

  // Fixed for the holder's lifetime; it is the key in ViewSharedContext and the id given to
  // PlayerSettings.
  public int getTHEOid() {
    return id;
  }

  public void setOrientationHandler(OrientationHandler orientationHandler) {
    this.orientationHandler = orientationHandler;
  }
}
