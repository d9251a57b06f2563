/*
 * Shared base for media tracks that carry qualities. It keeps the full quality list, a target list
 * with one chosen target quality, and the active quality, and sends enabled state and target
 * choices to an Adapter. Each target setter updates local fields first and then calls the adapter,
 * so the getters already show the new choice when the adapter runs. The active quality changes
 * only through setActiveQuality and is never sent to the adapter.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import androidx.annotation.Nullable;

import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.track.TrackBase;

import java.util.List;

public abstract class UnifiedMediaTrack<Q extends Quality> extends TrackBase implements MediaTrack<Q> {
  /**
   * Receives the track's target selections and holds its enabled state; the track keeps no enabled
   * flag of its own.
   */
  public interface Adapter<Q extends Quality> {
    void setEnabled(boolean enabled);

    boolean isEnabled();

    void setTargetQuality(@Nullable Q value);

    void setTargetQualities(@Nullable List<Q> targetQualities);
  }

  private final QualityListImpl<Q> qualities;
  private QualityListImpl<Q> targetQualities;
  private Q activeQuality;

  private final Adapter<Q> adapter;
  private Q targetQuality;

  public UnifiedMediaTrack(
      String uid,
      int uniqueId,
      String label,
      String language,
      String kind,
      List<Q> qualities,
      List<Q> targetQualities,
      Q activeQuality,
      Adapter<Q> adapter) {
    super(uid, uniqueId, label, language, kind);
    this.qualities = new QualityListImpl<>(qualities);
    this.targetQualities = new QualityListImpl<>(targetQualities);
    // The first entry becomes the target quality. For example, targets [q720, q480] give q720, and
    // an empty list gives null.
    this.targetQuality = this.targetQualities.length() == 0 ? null : this.targetQualities.getItem(0);
    this.activeQuality = activeQuality;
    this.adapter = adapter;
  }

  public void setActiveQuality(Q activeQuality) {
    this.activeQuality = activeQuality;
  }

  @Override
  public void setTargetQuality(@Nullable Q value) throws IllegalArgumentException {
    // Only the single target is stored; targetQualities is left as it was, so getTargetQualities
    // need not contain this value.
    this.targetQuality = value;
    adapter.setTargetQuality(value);
  }

  @Override
  public void setTargetQualities(@Nullable List<Q> list) throws IllegalArgumentException {
    if (list == null) {
      // The cast picks the QualityList overload, because a bare null would match both overloads.
      setTargetQualities((QualityList<Q>) null);
      return;
    }
    setTargetQualities(new QualityListImpl<>(list));
  }

  @Override
  public void setTargetQualities(@Nullable QualityList<Q> list) throws IllegalArgumentException {
    if (list == null) {
      // After a null list the track holds an empty list rather than null, while the adapter
      // receives null.
      targetQualities = new QualityListImpl<>();
      targetQuality = null;
      adapter.setTargetQualities(null);
      return;
    }
    this.targetQualities = new QualityListImpl<>(list);
    // Same first-item rule as the constructor: [q1080, q720] makes q1080 the target.
    this.targetQuality = targetQualities.length() == 0 ? null : targetQualities.getItem(0);
    adapter.setTargetQualities(targetQualities.asList());
  }

  @Nullable
  @Override
  public Q getActiveQuality() {
    return activeQuality;
  }

  @Nullable
  @Override
  public QualityList<Q> getQualities() {
    return qualities;
  }

  @Nullable
  @Override
  public QualityList<Q> getTargetQualities() {
    return targetQualities;
  }

  @Nullable
  @Override
  public Q getTargetQuality() {
    return targetQuality;
  }

  @Override
  public boolean isEnabled() {
    // Enabled state is read straight from the adapter each time, since the track does not cache
    // it.
    return adapter.isEnabled();
  }

  @Override
  public void setEnabled(boolean enabled) {
    adapter.setEnabled(enabled);
  }
}
