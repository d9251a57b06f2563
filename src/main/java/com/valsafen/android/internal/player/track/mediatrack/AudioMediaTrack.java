/*
 * Audio variant of the shared media track: it hands every field to the base unchanged and adds two
 * notification entry points. An active-quality change is stored on the base before the audio event
 * is dispatched, while a target change only dispatches an event.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.audiotrack.AudioActiveQualityChangedEvent;
import com.valsafen.android.internal.audiotrack.AudioTargetQualityChangedEvent;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;

import java.util.List;

public class AudioMediaTrack extends UnifiedMediaTrack<AudioQuality> {
  public AudioMediaTrack(
      String uid,
      int uniqueId,
      String label,
      String language,
      String kind,
      List<AudioQuality> qualities,
      List<AudioQuality> targetQualities,
      AudioQuality activeQuality,
      Adapter<AudioQuality> adapter) {

    super(
        uid,
        uniqueId,
        label,
        language,
        kind,
        qualities,
        targetQualities,
        activeQuality,
        adapter);
  }

  /**
   * The base field is set before the event is created and dispatched, so the base already holds
   * the new active quality when dispatch begins.
   */
  public void activeQualityChanged(AudioQuality value) {
    super.setActiveQuality(value);
    dispatchEvent(AudioActiveQualityChangedEvent.create(value));
  }

  /**
   * Leaves the stored target list and target quality untouched; only the base setters change them.
   */
  public void targetQualityChanged(QualityListImpl<AudioQuality> qualityList) {
    dispatchEvent(AudioTargetQualityChangedEvent.create(qualityList));
  }
}
