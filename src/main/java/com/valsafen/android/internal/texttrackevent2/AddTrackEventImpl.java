/*
 * Represents the event raised when a text track is added to a text track list. An event comes
 * either from FACTORY, which turns a JSON event into a new MirroredTextTrack bound to the target
 * list, or from create, which stamps a native event with the ADDTRACK type and the current time.
 * The constructor is private, so these two are the only ways to build one.
 */
package com.valsafen.android.internal.texttrackevent2;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.list.AddTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.textutil.Strings;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.subtitlestyle.MirroredTextTrack;
import com.valsafen.android.internal.subtitlestyle.TextTrackFactory;
import com.valsafen.android.internal.track.TrackListImpl;
import com.valsafen.android.internal.tracklist.event.AbstractTrackListEvent;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.texttracklist.InternalTextTrackList;

import java.util.Date;

import org.json.JSONObject;

public class AddTrackEventImpl extends AbstractTrackListEvent<AddTrackEvent, TextTrack> implements AddTrackEvent {

    @NonNull
    @Override
    public String toString() {
        // Wraps the superclass text in a labelled pair, giving "texttrack.list.AddTrackEvent{ " +
        // super.toString() + " }".
        return Strings.join(StringBuilderUtil.newStringBuilder("texttrack.list.AddTrackEvent{ "), super.toString(), " }");
    }

    public static final EventFactory<AddTrackEvent, TrackListImpl<MirroredTextTrack>> FACTORY =
            new EventFactory<AddTrackEvent, TrackListImpl<MirroredTextTrack>>() {
                @Override
                public AddTrackEvent createEvent(WebViewScripts scripts, JsEventType<AddTrackEvent, TrackListImpl<MirroredTextTrack>> type, JSONObject json, TrackListImpl<MirroredTextTrack> nativeTarget) {
                    final ExceptionPrintingJSONObject eJ = new ExceptionPrintingJSONObject(json);
                    // The track is built fresh from the event JSON, not looked up, and is wired to
                    // the list's player event dispatcher; nativeTarget must be an
                    // InternalTextTrackList or this cast throws ClassCastException.
                    final MirroredTextTrack track = TextTrackFactory.createTextTrack(scripts, ((InternalTextTrackList) nativeTarget).getPlayerEventDispatcher(), nativeTarget, eJ);
                    // The event time is taken from the JSON, whereas create uses the time of the
                    // call.
                    return new AddTrackEventImpl(type, DateUtil.extractEventDate(json), track);
                }
    };

    private AddTrackEventImpl(EventType<AddTrackEvent> type, Date date, TextTrack track) {
        super(type, date, track);
    }

    public static AddTrackEventImpl create(TextTrack track) {
        return new AddTrackEventImpl(TextTrackListEventTypes.ADDTRACK,new Date(), track);
    }
}
