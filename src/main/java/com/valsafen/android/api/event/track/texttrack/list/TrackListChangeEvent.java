/*
 * Turns a JavaScript-side change notification for one text track into a typed event that points at
 * the track the target list already holds. FACTORY gets the track uid through
 * EventProcessorUtils.extractLiteEventTrackUid, not by reading a nested "track" object as the
 * remove event does. It then resolves the uid with getMatchingTrack and adds the event date.
 * JS_PROCESSOR_FUNC holds the name of the JavaScript processor function linked to this event.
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
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * A {@link TrackListEvent Track List Event} signaling a change in {@link TextTrack text track}
 * state.
 */
public class TrackListChangeEvent extends TrackListEvent<TrackListChangeEvent, TextTrack> {

    private TrackListChangeEvent(EventType<TrackListChangeEvent> type,
                                 Date date,
                                 TextTrack changedTrack) {
        super(type, date, changedTrack);
    }

    @Override
    public String toString() {
        return "texttrack.list.TrackListChangeEvent{ " +
                super.toString() + " }";
    }

    public static final EventFactory<TrackListChangeEvent, TrackListImpl<TextTrackImpl>> FACTORY = new EventFactory<TrackListChangeEvent, TrackListImpl<TextTrackImpl>>() {
        @Override
        public TrackListChangeEvent createEvent(@NonNull JavaScript javaScript,
                                                @NonNull EventTypeImpl<TrackListChangeEvent, TrackListImpl<TextTrackImpl>> type,
                                                @NonNull JSONObject eventData,
                                                @NonNull TrackListImpl<TextTrackImpl> target) {

            // The payload's shape is whatever extractLiteEventTrackUid expects. Changing how the
            // JavaScript side sends this event means changing that helper, not this factory.
            int uid = EventProcessorUtils.extractLiteEventTrackUid(eventData);
            // No track is built from the payload, so the event reports the list's own instance,
            // and any state change is seen through that object.
            TextTrackImpl eventTarget = target.getMatchingTrack(uid);

            return new TrackListChangeEvent(type, DateUtil.extractEventDate(eventData), eventTarget);
        }
    };

    /**
     * Dotted path to a function on the JavaScript valsafenEventProcessors object. Being a plain
     * string, it is not checked against that code at compile time.
     */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.texttrack_list_ChangeEvent_processor";
}
