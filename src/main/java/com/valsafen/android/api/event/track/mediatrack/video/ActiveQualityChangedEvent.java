package com.valsafen.android.api.event.track.mediatrack.video;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.track.mediatrack.audio.QualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;

public interface ActiveQualityChangedEvent extends QualityChangedEvent<VideoQuality, ActiveQualityChangedEvent> {
}
