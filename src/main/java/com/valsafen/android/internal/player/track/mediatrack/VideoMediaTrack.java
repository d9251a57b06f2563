/*
 * Video variant of the shared media track: it passes its fields to the base and adds two
 * notification entry points. An active-quality change is recorded on the base before the video
 * event is dispatched, while a target change only dispatches an event.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.videoquality.ActiveQualityChangedEventImpl;
import com.valsafen.android.internal.videoquality.TargetQualityChangedEventImpl;

import java.util.List;

public class VideoMediaTrack extends UnifiedMediaTrack<VideoQuality> {
  public VideoMediaTrack(
      String uid,
      int uniqueId,
      String label,
      String kind,
      String language,
      List<VideoQuality> qualities,
      List<VideoQuality> targetQualities,
      VideoQuality activeQuality,
      Adapter<VideoQuality> adapter) {
    // The constructor takes kind before language, but the base expects language before kind, so
    // the two are swapped here.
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
   * The value is stored on the base before the event is created, so the base holds it by the time
   * dispatch starts.
   */
  public void activeQualityChanged(VideoQuality value) {
    super.setActiveQuality(value);
    dispatchEvent(ActiveQualityChangedEventImpl.create(value));
  }

  public void targetQualityChanged(QualityListImpl<VideoQuality> qualityList) {
    dispatchEvent(TargetQualityChangedEventImpl.create(qualityList));
  }
}
