/*
 * Represents a cue-change event on a text track, holding only the track, which getTextTrack
 * returns. create stamps the current time with the CUECHANGE type for events raised natively,
 * while FACTORY builds the event from a web view payload. FACTORY takes only the timestamp from
 * the payload and uses the origin track as the event's track.
 */
package com.valsafen.android.internal.texttrackevent;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.CueChangeEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.events.TrackEventBase;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.subtitlestyle.MirroredTextTrack;

import java.util.Date;

import org.json.JSONObject;

public class CueChangeEventImpl extends TrackEventBase<CueChangeEvent> implements CueChangeEvent {
    /**
     * Dotted JavaScript path naming the web-side function that processes this event type.
     */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.texttrack_CueChangeEvent_processor";
    private final TextTrack track;

    private CueChangeEventImpl(EventType<CueChangeEvent> eventType, Date timestamp, TextTrack track) {
        super(eventType, timestamp);
        this.track = track;
    }

    public static CueChangeEventImpl create(TextTrack track) {
        return new CueChangeEventImpl(TextTrackEventTypes.CUECHANGE, new Date(), track);
    }

    public static final EventFactory<CueChangeEvent, MirroredTextTrack> FACTORY = new EventFactory<CueChangeEvent, MirroredTextTrack>() {
        @Override
        public CueChangeEvent createEvent(WebViewScripts webViewScripts, com.valsafen.android.internal.events3.JsEventType<CueChangeEvent, MirroredTextTrack> eventType, JSONObject eventData, MirroredTextTrack origin) {
            // eventType is passed through from the caller, unlike create, which fixes it to
            // CUECHANGE; no cue is built for this event.
            return new CueChangeEventImpl(eventType, DateUtil.extractEventDate(eventData), origin);
        }
    };

    @Override
    @NonNull
    public String toString() {
        return "texttrack.CueChangeEvent{track=" + track + super.toString() + " }";
    }

    @Override
    public TextTrack getTextTrack() {
        return track;
    }
}
