/*
 * Enter event for a text track cue, built in one of two ways. create stamps the current clock time
 * and the fixed ENTER type. FACTORY builds the event from a JavaScript event, using the type it is
 * handed and a timestamp read from the event JSON. The constructor is private, so these are the
 * only ways to obtain an instance.
 */
package com.valsafen.android.internal.texttrackcueevent;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.EnterEvent;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEventTypes;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.texttrackcue.BaseTextTrackCue;

import java.util.Date;

import org.json.JSONObject;

public class TextTrackCueEnterEvent extends BaseTextTrackCueEvent<EnterEvent> implements EnterEvent {

    private TextTrackCueEnterEvent(EventType<EnterEvent> eventType, Date timeStamp, TextTrackCue textTrackCue) {
        super(eventType, timeStamp, textTrackCue);
    }

    public static TextTrackCueEnterEvent create(TextTrackCue textTrackCue) {
        // The timestamp is the moment of this call, not the time of any underlying player event.
        return new TextTrackCueEnterEvent(TextTrackCueEventTypes.ENTER, new Date(), textTrackCue);
    }

    public static final EventFactory<EnterEvent, BaseTextTrackCue> FACTORY = new EventFactory<EnterEvent, BaseTextTrackCue>() {
        @Override
        public EnterEvent createEvent(WebViewScripts javaScript, JsEventType<EnterEvent, BaseTextTrackCue> eventType,
                                      JSONObject json, BaseTextTrackCue textTrackCue) {
            // Takes the eventType supplied by the caller rather than a fixed constant, and reads
            // the timestamp from json through DateUtil instead of the clock. No other part of the
            // JSON is read.
            return new TextTrackCueEnterEvent(eventType, DateUtil.extractEventDate(json), textTrackCue);
        }
    };
}
