package com.valsafen.android.api.event.track.mediatrack.audio;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;

public interface QualityChangedEvent<Q extends Quality, E extends QualityChangedEvent<Q, E>> extends TrackEvent<E> {
    Q getQuality();
}
