/*
 * Builds the text-track event raised when a cue is added to a track, holding both the track and
 * the new cue. Events come from two paths: create stamps the current time for an event raised on
 * the native side, while FACTORY turns a JSON payload from the web view into an event. In the
 * FACTORY path, the origin track becomes the event's track, and the timestamp is read from the
 * payload.
 */
package com.valsafen.android.internal.texttrackevent;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.AddCueEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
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

public class AddCueEventImpl extends TrackEventBase<AddCueEvent> implements AddCueEvent {
    private final TextTrack track;
    private TextTrackCue cue;

    private AddCueEventImpl(EventType<AddCueEvent> eventType, Date timestamp, TextTrack track, TextTrackCue cue) {
        super(eventType, timestamp);
        this.track = track;
        this.cue = cue;
    }

    /**
     * Fixes the type to ADDCUE and uses the moment of the call as the timestamp, whereas FACTORY
     * takes both from its inputs.
     */
    public static AddCueEventImpl create(TextTrack track, TextTrackCue cue) {
        return new AddCueEventImpl(TextTrackEventTypes.ADDCUE, new Date(), track, cue);
    }

    public static final EventFactory<AddCueEvent, MirroredTextTrack> FACTORY = new EventFactory<AddCueEvent, MirroredTextTrack>() {
        @Override
        public AddCueEvent createEvent(WebViewScripts webViewScripts, com.valsafen.android.internal.events3.JsEventType<AddCueEvent, MirroredTextTrack> eventType, JSONObject eventData, MirroredTextTrack origin) {
            // The cue is built from the origin track's dispatcher and type plus the payload's JS
            // cue reference and its "cue" JSON object, so the cue's kind follows the track that
            // sent it.
            BaseTextTrackCue cue = TextTrackCueFactory.createTextTrackCue(origin.getPlayerEventDispatcher(),
                    LiteDataUtil.extractJsCueObjectRef(eventData),
                    LiteDataUtil.extractJSONObjectFromLiteData(eventData, "cue"),
                    origin.getType());
            // eventType is passed through from the caller rather than fixed to ADDCUE as in
            // create.
            return new AddCueEventImpl(eventType, DateUtil.extractEventDate(eventData), origin, cue);
        }
    };

    @Override
    public TextTrackCue getCue() {
        return cue;
    }

    @Override
    @NonNull
    public String toString() {
        return "texttrack.AddCueEvent{track=" + track + super.toString() + " }";
    }


    @Override
    public TextTrack getTrack() {
        return track;
    }
}
