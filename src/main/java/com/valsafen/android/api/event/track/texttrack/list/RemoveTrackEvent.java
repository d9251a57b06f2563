/*
 * Turns a JavaScript-side "track removed" notification into a typed event that names the text
 * track that left the list. FACTORY reads the nested "track" object from the event data and takes
 * its integer "uid". It resolves that uid with the target list's getMatchingTrack instead of
 * building a track from the JSON. The constructor is private, so instances come only from FACTORY.
 */
package com.valsafen.android.api.event.track.texttrack.list;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * A {@link TrackListEvent Track List Event} signaling a {@link TextTrack}
 * was removed from the {@link com.valsafen.android.api.player.track.texttrack.list.TextTrackList TextTrackList}.
 */
public class RemoveTrackEvent extends TrackListEvent<RemoveTrackEvent, TextTrack> {

    private RemoveTrackEvent(EventType<RemoveTrackEvent> type,
                             Date date,
                             TextTrack removedTrack) {
        super(type, date, removedTrack);
    }

    @Override
    public String toString() {
        // Same prefix pattern as the add and change events, so logged events show which list they
        // came from.
        return "texttrack.list.RemoveTrackEvent{ " +
                super.toString() + " }";
    }

    public static final EventFactory<RemoveTrackEvent, TrackListImpl<TextTrackImpl>> FACTORY = new EventFactory<RemoveTrackEvent, TrackListImpl<TextTrackImpl>>() {
        @Override
        public RemoveTrackEvent createEvent(@NonNull JavaScript javaScript,
                                            @NonNull EventTypeImpl<RemoveTrackEvent, TrackListImpl<TextTrackImpl>> type,
                                            @NonNull JSONObject eventData,
                                            @NonNull TrackListImpl<TextTrackImpl> target) {

            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(eventData);

            // The payload must hold a "track" object that has an integer "uid". What happens when
            // either is missing depends on ExceptionPrintingJSONObject.
            final ExceptionPrintingJSONObject trackJson = new ExceptionPrintingJSONObject(json.getJSONObject("track"));
            final int uid = trackJson.getInt("uid");

            // Whatever getMatchingTrack returns for a uid it does not hold becomes the event's
            // track, so the result depends on the list still knowing the uid when this runs.
            return new RemoveTrackEvent(type, DateUtil.extractEventDate(eventData),
                    target.getMatchingTrack(uid));
        }
    };
}
