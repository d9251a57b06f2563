package com.valsafen.android.internal.tracklist;

import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.track2.MediaTrackBase;

/**
 * Fixes the track type to MediaTrackBase of Q, so subclasses choose only the quality type.
 */
public abstract class AbstractQualityTrackList<Q extends Quality> extends AbstractMediaTrackList<Q, MediaTrackBase<Q>> {
    /**
     * Abstract constructor for abstract tracklist. Only to be used by subclasses
     *
     * @param broker reference to the broker
     */
    public AbstractQualityTrackList(AbstractJsEventDispatcher broker) {
        super(broker);
    }
}
