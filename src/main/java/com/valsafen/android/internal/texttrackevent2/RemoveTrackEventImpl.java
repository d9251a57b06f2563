/*
 * Represents the event raised when a text track leaves a text track list. FACTORY resolves the
 * removed track from a JSON event by its uid against the tracks the target list already holds, so
 * the event refers to that existing MirroredTextTrack rather than a new one; create builds a
 * native event with the REMOVETRACK type and the current time. The private constructor leaves
 * these two as the only ways to build one.
 */
package com.valsafen.android.internal.texttrackevent2;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.list.RemoveTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.textutil.Strings;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.subtitlestyle.MirroredTextTrack;
import com.valsafen.android.internal.track.TrackListImpl;
import com.valsafen.android.internal.tracklist.event.AbstractTrackListEvent;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class RemoveTrackEventImpl extends AbstractTrackListEvent<RemoveTrackEvent, TextTrack> implements RemoveTrackEvent {

    @NonNull
    @Override
    public String toString() {
        return Strings.join(StringBuilderUtil.newStringBuilder("texttrack.list.RemoveTrackEvent{ "), super.toString(), " }");
    }

    public static final EventFactory<RemoveTrackEvent, TrackListImpl<MirroredTextTrack>> FACTORY =
            new EventFactory<RemoveTrackEvent, TrackListImpl<MirroredTextTrack>>() {
                @Override
                public RemoveTrackEvent createEvent(WebViewScripts scripts, JsEventType<RemoveTrackEvent, TrackListImpl<MirroredTextTrack>> type, JSONObject json, TrackListImpl<MirroredTextTrack> nativeTarget) {
                    final ExceptionPrintingJSONObject eJ = new ExceptionPrintingJSONObject(json);
                    // The payload is read as {"track": {"uid": n, ...}} and only the uid is used;
                    // for example uid 7 selects the list's track whose uid is 7.
                    final ExceptionPrintingJSONObject tEJ = new ExceptionPrintingJSONObject(eJ.getJSONObject("track"));
                    final int uid = tEJ.getInt("uid");
                    // The track comes from nativeTarget.getMatchingTrack, so it has to be in the
                    // list already for the event to name it; the time comes from the JSON.
                    return new RemoveTrackEventImpl(type, DateUtil.extractEventDate(json), nativeTarget.getMatchingTrack(uid));
                }
            };

    private RemoveTrackEventImpl(EventType<RemoveTrackEvent> type, Date date, TextTrack track) {
        super(type, date, track);
    }

    public static RemoveTrackEventImpl create(TextTrack track) {
        return new RemoveTrackEventImpl(TextTrackListEventTypes.REMOVETRACK, new Date(), track);
    }
}
