/*
 * Represents an update to a text track cue as a typed event. FACTORY reads only the event date
 * from the JSON and uses the cue the event fired on, so the event refers to that cue object
 * itself, not to a snapshot. JS_PROCESSOR_FUNC names the matching JavaScript processor function,
 * in the same dotted form as the track-list change event.
 */
package com.valsafen.android.api.event.track.texttrack.texttrackcue;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * A TextTrackCue event signaling a {@link TextTrackCue text track cue} update.
 */
public class UpdateEvent extends TextTrackCueEvent<UpdateEvent> {

    private UpdateEvent(EventType<UpdateEvent> type,
                        Date date,
                        TextTrackCue textTrackCue) {
        super(type, date, textTrackCue);
    }


    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.texttrackcue_UpdateEvent_processor";

    public static final EventFactory<UpdateEvent, TextTrackCueImpl> FACTORY = new EventFactory<UpdateEvent, TextTrackCueImpl>() {
        @Override
        public UpdateEvent createEvent(@NonNull JavaScript javaScript,
                                       @NonNull EventTypeImpl<UpdateEvent, TextTrackCueImpl> type,
                                       @NonNull JSONObject eventData,
                                       @NonNull TextTrackCueImpl target) {

            // No cue fields are read from eventData, so listeners see the cue's current state, not
            // the values carried in this payload.
            return new UpdateEvent(type, DateUtil.extractEventDate(eventData), target);
        }
    };
}
