/*
 * Represents the change event of a text track list, naming one track of that list. FACTORY reads
 * the track uid through LiteDataUtil, resolves it against the target list and takes the event time
 * from the JSON; create instead builds a native event with the TRACKLISTCHANGE type and the
 * current time. No new track object is made on either path.
 */
package com.valsafen.android.internal.texttrackevent2;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.event.track.texttrack.list.TrackListChangeEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.textutil.Strings;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.LiteDataUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.subtitlestyle.MirroredTextTrack;
import com.valsafen.android.internal.track.TrackListImpl;
import com.valsafen.android.internal.tracklist.event.AbstractTrackListEvent;

import java.util.Date;

import org.json.JSONObject;

public class TrackListChangeEventImpl extends AbstractTrackListEvent<TrackListChangeEvent, TextTrack> implements TrackListChangeEvent {

    @NonNull
    @Override
    public String toString() {
        return Strings.join(StringBuilderUtil.newStringBuilder("texttrack.list.TrackListChangeEvent{ "), super.toString(), " }");
    }

    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.texttrack_list_ChangeEvent_processor";

    public static final EventFactory<TrackListChangeEvent, TrackListImpl<MirroredTextTrack>> FACTORY =
            new EventFactory<TrackListChangeEvent, TrackListImpl<MirroredTextTrack>>() {
                @Override
                public TrackListChangeEvent createEvent(WebViewScripts scripts, JsEventType<TrackListChangeEvent, TrackListImpl<MirroredTextTrack>> type, JSONObject json, TrackListImpl<MirroredTextTrack> nativeTarget) {
                    // The uid comes from LiteDataUtil.extractLiteEventTrackUid rather than from a
                    // nested "track" object, and the result is a track nativeTarget already holds.
                    final MirroredTextTrack track = nativeTarget.getMatchingTrack(LiteDataUtil.extractLiteEventTrackUid(json));
                    return new TrackListChangeEventImpl(type, DateUtil.extractEventDate(json), track);
                }
            };

    private TrackListChangeEventImpl(EventType<TrackListChangeEvent> type, Date date, TextTrack track) {
        super(type, date, track);
    }

    /**
     * For events raised on the native side: the track is passed in directly and the time is the
     * moment of the call.
     */
    public static TrackListChangeEventImpl create(TextTrack track) {
        return new TrackListChangeEventImpl(TextTrackListEventTypes.TRACKLISTCHANGE, new Date(), track);
    }
}
