package com.valsafen.android.internal.tracklist;

import androidx.annotation.NonNull;

import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.MediaTrackList;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.internal.playerutil.LiteDataUtil;
import com.valsafen.android.internal.track.TrackListImpl;
import com.valsafen.android.internal.track2.MediaTrackBase;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Abstract track list of {@link MediaTrack}s
 * @param <Q> the quality type of the tracks
 * @param <T> the track type
 */
abstract class AbstractMediaTrackList<Q extends Quality, T extends MediaTrackBase<Q>> extends TrackListImpl<T> implements MediaTrackList<Q> {

    /**
     * Ignores a null track or null event data. Only the "enabled" field of the event track is
     * applied; other fields are left untouched.
     */
    @Override
    public void handleTrackChange(T track, ExceptionPrintingJSONObject eventData) {
        if (track == null || eventData == null) {
            return;
        }

        ExceptionPrintingJSONObject trackJson = LiteDataUtil.extractLiteEventTrack(eventData);
        if (trackJson.has("enabled")) {
            track.setEnabledInternal(trackJson.getBoolean("enabled"));
        }
    }

    /**
     * Abstract constructor for abstract tracklist. Only to be used by subclasses
     *
     * @param broker reference to the broker
     */
    public AbstractMediaTrackList(AbstractJsEventDispatcher broker) {
        super(broker);
    }

    /**
     * Iterates over a copy, so tracks added or removed during iteration do not affect the loop.
     */
    @NonNull
    @Override
    public Iterator<MediaTrack<Q>> iterator() {
        return new ArrayList<MediaTrack<Q>>(trackList).iterator();
    }
}
