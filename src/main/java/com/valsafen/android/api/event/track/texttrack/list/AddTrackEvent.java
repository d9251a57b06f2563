/*
 * Turns a JavaScript-side "track added" notification into a typed event that carries a newly built
 * text track. The static FACTORY wraps the raw JSON event data and passes it to TextTrackFactory,
 * together with the target list's player event dispatcher, to build a TextTrackImpl. It then joins
 * that track with the date taken from the same data. The constructor is private, so FACTORY is the
 * only way to create an instance.
 */
package com.valsafen.android.api.event.track.texttrack.list;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.texttrack.TextTrackFactory;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackListImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * A {@link TrackListEvent Track List Event} signaling a new {@link TextTrack}
 * was added to the {@link com.valsafen.android.api.player.track.texttrack.list.TextTrackList TextTrackList}.
 */
public class AddTrackEvent extends TrackListEvent<AddTrackEvent, TextTrack> {

    private AddTrackEvent(EventType<AddTrackEvent> type,
                          Date date,
                          TextTrack addedTrack) {
        super(type, date, addedTrack);
    }

    @Override
    public String toString() {
        // The "texttrack.list." prefix keeps this output apart from the strings of the remove and
        // change events beside it, which use the same pattern.
        return "texttrack.list.AddTrackEvent{ " +
                super.toString() + " }";
    }

    public static final EventFactory<AddTrackEvent, TrackListImpl<TextTrackImpl>> FACTORY = new EventFactory<AddTrackEvent, TrackListImpl<TextTrackImpl>>() {
        @Override
        public AddTrackEvent createEvent(@NonNull JavaScript javaScript,
                                         @NonNull EventTypeImpl<AddTrackEvent, TrackListImpl<TextTrackImpl>> type,
                                         @NonNull JSONObject eventData,
                                         @NonNull TrackListImpl<TextTrackImpl> target) {

            // The wrapped copy is what the track factory reads, while the event date is still read
            // from the unwrapped eventData.
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(eventData);

            // A new track object is built from the JSON here, whereas the remove and change
            // factories look up an existing track by uid. The cast requires the target to be a
            // TextTrackListImpl at run time, and any other TrackListImpl throws
            // ClassCastException.
            TextTrackImpl track = TextTrackFactory.createTextTrack(javaScript, ((TextTrackListImpl) target).getPlayerEventDispatcher(), target, json);
            return new AddTrackEvent(type, DateUtil.extractEventDate(eventData), track);
        }
    };
}
