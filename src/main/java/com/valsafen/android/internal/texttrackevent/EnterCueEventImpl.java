/*
 * Represents a cue being entered on a text track; the event holds only the cue, not the track.
 * create stamps the current time with the ENTERCUE type around a cue the caller already has.
 * FACTORY instead builds the cue from a web view payload, using the origin track only as a source
 * for the cue's dispatcher and type, and reads the timestamp from the same payload.
 */
package com.valsafen.android.internal.texttrackevent;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.EnterCueEvent;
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

public class EnterCueEventImpl extends TrackEventBase<EnterCueEvent> implements EnterCueEvent {
    /**
     * Dotted JavaScript path naming the web-side function that processes this event type.
     */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.texttrack_EnterCueEvent_processor";
    private TextTrackCue cue;

    private EnterCueEventImpl(EventType<EnterCueEvent> eventType, Date timestamp, TextTrackCue cue) {
        super(eventType, timestamp);
        this.cue = cue;
    }

    public static EnterCueEventImpl create(TextTrackCue cue) {
        return new EnterCueEventImpl(TextTrackEventTypes.ENTERCUE, new Date(), cue);
    }

    public static final EventFactory<EnterCueEvent, MirroredTextTrack> FACTORY = new EventFactory<EnterCueEvent, MirroredTextTrack>() {
        @Override
        public EnterCueEvent createEvent(WebViewScripts webViewScripts, com.valsafen.android.internal.events3.JsEventType<EnterCueEvent, MirroredTextTrack> eventType, JSONObject eventData, MirroredTextTrack origin) {
            // The cue combines the origin track's event dispatcher and type with the payload's JS
            // cue reference and its "cue" JSON object; after this step the track itself is not
            // kept.
            BaseTextTrackCue cue = TextTrackCueFactory.createTextTrackCue(origin.getPlayerEventDispatcher(),
                    LiteDataUtil.extractJsCueObjectRef(eventData),
                    LiteDataUtil.extractJSONObjectFromLiteData(eventData, "cue"),
                    origin.getType());
            // eventType comes from the caller, unlike create, which always uses ENTERCUE.
            return new EnterCueEventImpl(eventType, DateUtil.extractEventDate(eventData), cue);
        }
    };

    @NonNull
    @Override
    public String toString() {
        return "texttrack.EnterCueEvent{cue=" + cue + super.toString() + " }";
    }

    @Override
    public TextTrackCue getCue() {
        return cue;
    }
}
