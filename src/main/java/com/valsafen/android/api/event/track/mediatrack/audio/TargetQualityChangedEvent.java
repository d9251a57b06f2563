package com.valsafen.android.api.event.track.mediatrack.audio;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;

public interface TargetQualityChangedEvent extends AbstractTargetQualityChangedEvent<AudioQuality, TargetQualityChangedEvent> {
}
