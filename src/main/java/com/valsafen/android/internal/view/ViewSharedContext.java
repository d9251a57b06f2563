/*
 * Keeps a single registry for the whole process that maps each holder id to its ValsaFenView and
 * to that view's player container. InternalPlayerView registers a holder after building its
 * containers and removes it in onDestroy. The getters return single entries by id, or the live
 * maps themselves.
 */
package com.valsafen.android.internal.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import be.zaltator.ketnet.ketnetjr.R;
import com.valsafen.android.api.ValsaFenView;

import java.util.HashMap;

/**
 * @hidden
 */
public class ViewSharedContext {
  /**
   * Both maps are keyed by the holder's id and change together in onConstructNewTPV and
   * onDestroyValsaFenView.
   */
  private final HashMap<Integer, ValsaFenView> tpvMap;
  private final HashMap<Integer, View> playerContainerMap;
  /**
   * Created eagerly when the class loads; the private constructor makes this the only instance.
   */
  private static final ViewSharedContext singleton = new ViewSharedContext();

  private ViewSharedContext() {
    tpvMap = new HashMap<>();
    playerContainerMap = new HashMap<>();
  }

  public void onConstructNewTPV(PlayerViewHolder playerViewHolder) {
    ValsaFenView tpv;
    try {
      // If the holder has already lost its view, nothing is registered and both maps stay
      // unchanged.
      tpv = playerViewHolder.getInternalView();
    } catch (ViewUnavailableException e) {
      return;
    }
    // findViewById searches the view's hierarchy; if the container is not there, null is stored
    // for this id.
    View playerContainer = tpv.findViewById(R.id.theo_player_container);
    // put replaces any earlier entry under the same id.
    tpvMap.put(playerViewHolder.getTHEOid(), tpv);
    playerContainerMap.put(playerViewHolder.getTHEOid(), playerContainer);
  }

  public void onDestroyValsaFenView(PlayerViewHolder playerViewHolder) {
    // Removing an id that was never registered leaves both maps unchanged.
    tpvMap.remove(playerViewHolder.getTHEOid());
    playerContainerMap.remove(playerViewHolder.getTHEOid());
  }

  public static ViewSharedContext valsafenViewSharedContext() {
    return singleton;
  }

  @Nullable
  public View getPlayerContainerForId(int id) {
    return playerContainerMap.get(id);
  }

  @NonNull
  public HashMap<Integer, View> getPlayerContainerMap() {
    // The live map is returned, not a copy, so any change a caller makes affects the registry.
    return playerContainerMap;
  }

  @Nullable
  public ValsaFenView getTpvForId(int id) {
    return tpvMap.get(id);
  }

  @NonNull
  public HashMap<Integer, ValsaFenView> getTpvMap() {
    return tpvMap;
  }
}
