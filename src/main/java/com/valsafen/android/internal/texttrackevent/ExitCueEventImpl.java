/*
 * Represents a cue being exited on a text track; the event holds only the cue, not the track.
 * create stamps the current time with the EXITCUE type around a cue the caller supplies. FACTORY
 * instead builds the cue from a web view payload, taking the dispatcher and cue type from the
 * origin track, and reads the timestamp from the same payload.
 */
package com.valsafen.android.internal.texttrackevent;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.ExitCueEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.texttrackcue.BaseTextTrackCue;
import com.valsafen.android.internal.texttrackcue.TextTrackCueFactory;
import com.valsafen.android.internal.events.TrackEventBase;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.LiteDataUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.subtitlestyle.MirroredTextTrack;

import java.util.Date;

import org.json.JSONObject;

public class ExitCueEventImpl extends TrackEventBase<ExitCueEvent> implements ExitCueEvent {
    /**
     * Dotted JavaScript path naming the web-side function that processes this event type.
     */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.texttrack_ExitCueEvent_processor";
    private TextTrackCue cue;

    private ExitCueEventImpl(EventType<ExitCueEvent> eventType, Date timestamp, TextTrackCue cue) {
        super(eventType, timestamp);
        this.cue = cue;
    }

    public static ExitCueEventImpl create(TextTrackCue cue) {
        return new ExitCueEventImpl(TextTrackEventTypes.EXITCUE, new Date(), cue);
    }

    public static final EventFactory<ExitCueEvent, MirroredTextTrack> FACTORY = new EventFactory<ExitCueEvent, MirroredTextTrack>() {
        @Override
        public ExitCueEvent createEvent(WebViewScripts webViewScripts, com.valsafen.android.internal.events3.JsEventType<ExitCueEvent, MirroredTextTrack> eventType, JSONObject eventData, MirroredTextTrack origin) {
            // The cue is assembled from the origin track's dispatcher and type plus the payload's
            // JS cue reference and its "cue" JSON object; the track is dropped afterwards.
            BaseTextTrackCue cue = TextTrackCueFactory.createTextTrackCue(origin.getPlayerEventDispatcher(),
                    LiteDataUtil.extractJsCueObjectRef(eventData),
                    LiteDataUtil.extractJSONObjectFromLiteData(eventData, "cue"),
                    origin.getType());
            // eventType is passed through from the caller, unlike create, which always uses
            // EXITCUE.
            return new ExitCueEventImpl(eventType, DateUtil.extractEventDate(eventData), cue);
        }
    };

    @NonNull
    @Override
    public String toString() {
        return "texttrack.ExitCueEvent{cue=" + cue + super.toString() + "} ";
    }

    @Override
    public TextTrackCue getCue() {
        return cue;
    }
}
