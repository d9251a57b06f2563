/*
 * Update event for a text track cue, built in one of two ways. create stamps the current clock
 * time and the fixed UPDATE type. FACTORY builds the event from a JavaScript event, using the type
 * it is handed and a timestamp read from the event JSON. The private constructor restricts
 * creation to these two paths.
 */
package com.valsafen.android.internal.texttrackcueevent;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEventTypes;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.UpdateEvent;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.texttrackcue.BaseTextTrackCue;

import java.util.Date;

import org.json.JSONObject;

public class TextTrackCueUpdateEvent extends BaseTextTrackCueEvent<UpdateEvent> implements UpdateEvent {
    private TextTrackCueUpdateEvent(EventType<UpdateEvent> eventType, Date timeStamp, TextTrackCue textTrackCue) {
        super(eventType, timeStamp, textTrackCue);
    }

    public static TextTrackCueUpdateEvent create(TextTrackCue textTrackCue) {
        // The timestamp is the moment of this call, not the time of any underlying player event.
        return new TextTrackCueUpdateEvent(TextTrackCueEventTypes.UPDATE, new Date(), textTrackCue);
    }

    public static final EventFactory<UpdateEvent, BaseTextTrackCue> FACTORY = new EventFactory<UpdateEvent, BaseTextTrackCue>() {
        @Override
        public UpdateEvent createEvent(WebViewScripts javaScript, JsEventType<UpdateEvent, BaseTextTrackCue> eventType, JSONObject json, BaseTextTrackCue textTrackCue) {
            // Takes the eventType supplied by the caller rather than a fixed constant, and reads
            // the timestamp from json through DateUtil instead of the clock.
            return new TextTrackCueUpdateEvent(eventType, DateUtil.extractEventDate(json), textTrackCue);
        }
    };
    /**
     * Dotted path of the JavaScript function that processes update events, held as a plain string.
     */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.texttrackcue_UpdateEvent_processor";
}
