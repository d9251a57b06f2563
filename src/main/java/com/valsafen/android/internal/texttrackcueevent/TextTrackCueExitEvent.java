/*
 * Exit event for a text track cue, built in one of two ways. create stamps the current clock time
 * and the fixed EXIT type. FACTORY builds the event from a JavaScript event, using the type it is
 * handed and a timestamp read from the event JSON. The private constructor restricts creation to
 * these two paths.
 */
package com.valsafen.android.internal.texttrackcueevent;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.ExitEvent;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEventTypes;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.texttrackcue.BaseTextTrackCue;

import java.util.Date;

import org.json.JSONObject;

public class TextTrackCueExitEvent extends BaseTextTrackCueEvent<ExitEvent> implements ExitEvent {

    private TextTrackCueExitEvent(EventType<ExitEvent> eventType, Date timeStamp, TextTrackCue textTrackCue) {
        super(eventType, timeStamp, textTrackCue);
    }

    public static TextTrackCueExitEvent create(TextTrackCue textTrackCue) {
        // The timestamp is the moment of this call, not the time of any underlying player event.
        return new TextTrackCueExitEvent(TextTrackCueEventTypes.EXIT, new Date(), textTrackCue);
    }

    public static final EventFactory<ExitEvent, BaseTextTrackCue> FACTORY = new EventFactory<ExitEvent, BaseTextTrackCue>() {
        @Override
        public ExitEvent createEvent(WebViewScripts javaScript, JsEventType<ExitEvent, BaseTextTrackCue> eventType,
                                     JSONObject json, BaseTextTrackCue textTrackCue) {
            // Takes the eventType supplied by the caller rather than a fixed constant, and reads
            // the timestamp from json through DateUtil instead of the clock. No other part of the
            // JSON is read.
            return new TextTrackCueExitEvent(eventType, DateUtil.extractEventDate(json), textTrackCue);
        }
    };
}
