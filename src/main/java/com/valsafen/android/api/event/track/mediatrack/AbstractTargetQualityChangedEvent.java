package com.valsafen.android.api.event.track.mediatrack;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.event.track.mediatrack.audio.QualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;

public interface AbstractTargetQualityChangedEvent<Q extends Quality, E extends AbstractTargetQualityChangedEvent<Q, E>>
        extends QualityChangedEvent<Q, E> {
    QualityList<Q> getQualities();
}
