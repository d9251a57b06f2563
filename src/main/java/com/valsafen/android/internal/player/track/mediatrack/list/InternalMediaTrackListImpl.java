/*
 * Adds two media-specific behaviours to the generic track list. Iteration is exposed through the
 * public MediaTrack type, and a change handler copies a track's enabled flag from an incoming
 * event's JSON onto the track object.
 */
package com.valsafen.android.internal.player.track.mediatrack.list;

import androidx.annotation.NonNull;

import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.MediaTrackList;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class InternalMediaTrackListImpl<Q extends Quality, T extends MediaTrackImpl<Q>>
        extends TrackListImpl<T>
        implements MediaTrackList<Q> {

    public InternalMediaTrackListImpl(PlayerEventDispatcher eventDispatcher) {
        super(eventDispatcher);
    }

    @NonNull
    @Override
    public Iterator<MediaTrack<Q>> iterator() {
        // Copies the inherited trackList into a new ArrayList first, so callers walk a snapshot:
        // later additions or removals do not disturb an iteration in progress, and the copy also
        // widens the element type from T to MediaTrack<Q>.
        return new ArrayList<MediaTrack<Q>>(trackList).iterator();
    }

    @Override
    public void handleTrackChange(T track, ExceptionPrintingJSONObject exceptionPrintingJsonEvent) {
        // sync the enabled state of the track from the event's track data
        if (track != null && exceptionPrintingJsonEvent != null) {
            ExceptionPrintingJSONObject exceptionPrintingJsonTrack = EventProcessorUtils.extractLiteEventTrack(exceptionPrintingJsonEvent);
            // A missing "enabled" key leaves the track's current state untouched rather than
            // resetting it to false.
            if (exceptionPrintingJsonTrack.has("enabled")) {
                track.setEnabledInternal(exceptionPrintingJsonTrack.getBoolean("enabled"));
            }
        }
    }

}
