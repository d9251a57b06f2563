/*
 * Represents a change event on a text track, holding only the track. create stamps the current
 * time with the CHANGE type for events raised natively, while FACTORY builds the event from a web
 * view payload. FACTORY reads only the timestamp from that payload and uses the origin track as
 * the event's track.
 */
package com.valsafen.android.internal.texttrackevent;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.ChangeEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.events.TrackEventBase;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.subtitlestyle.MirroredTextTrack;

import java.util.Date;

import org.json.JSONObject;

public class ChangeEventImpl extends TrackEventBase<ChangeEvent> implements ChangeEvent {
    /**
     * Dotted JavaScript path naming the web-side function that processes this event type.
     */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.texttrack_ChangeEvent_processor";
    private final TextTrack track;

    private ChangeEventImpl(EventType<ChangeEvent> eventType, Date timestamp, TextTrack track) {
        super(eventType, timestamp);
        this.track = track;
    }

    public static ChangeEvent create(TextTrack track) {
        return new ChangeEventImpl(TextTrackEventTypes.CHANGE, new Date(), track);
    }

    public static final EventFactory<ChangeEvent, MirroredTextTrack> FACTORY = new EventFactory<ChangeEvent, MirroredTextTrack>() {
        @Override
        public ChangeEvent createEvent(WebViewScripts webViewScripts, com.valsafen.android.internal.events3.JsEventType<ChangeEvent, MirroredTextTrack> eventType, JSONObject eventData, MirroredTextTrack origin) {
            // eventType comes from the caller here, while create always uses CHANGE; the rest of
            // eventData beyond its date is not read.
            return new ChangeEventImpl(eventType, DateUtil.extractEventDate(eventData), origin);
        }
    };

    @Override
    public String toString() {
        return "texttrack.ChangeEvent{track=" + track + super.toString() + " }";
    }

    @Override
    public TextTrack getTrack() {
        return track;
    }
}
