/*
 * Declares a media track, which is also a track and a dispatcher of track events. It exposes an
 * enabled flag, the active quality and all qualities, plus one target quality or a list of them
 * that callers can read and set.
 */
package com.valsafen.android.api.player.track.mediatrack;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import java.util.List;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.Track;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;

public interface MediaTrack<Q extends Quality> extends Track, EventDispatcher<TrackEvent> {
    Q getActiveQuality();

    QualityList<Q> getQualities();

    Q getTargetQuality();

    QualityList<Q> getTargetQualities();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void setTargetQuality(Q targetQuality);

    /**
     * Target qualities can be set from a plain Java list or from a quality list of the same
     * quality type.
     */
    void setTargetQualities(List<Q> targetQualities);

    void setTargetQualities(QualityList<Q> targetQualities);
}
