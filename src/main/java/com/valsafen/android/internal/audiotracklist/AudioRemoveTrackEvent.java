/*
 * Builds remove-track events for the audio track list. FACTORY reads the removed track's uid from
 * the nested "track" object of the JSON payload and resolves it against the tracks the list
 * already holds. create wraps a given track with the current time. Both routes feed the private
 * constructor, which passes everything to AbstractTrackListEvent.
 */
package com.valsafen.android.internal.audiotracklist;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.audio.list.AudioTrackListEventTypes;
import com.valsafen.android.api.event.track.mediatrack.audio.list.RemoveTrackEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.textutil.Strings;
import com.valsafen.android.internal.track.TrackListImpl;
import com.valsafen.android.internal.track2.MediaTrackBase;
import com.valsafen.android.internal.tracklist.event.AbstractTrackListEvent;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * Represents an event indicating that an audio track has been removed from the list of available audio tracks in the
 * player.
 */
public class AudioRemoveTrackEvent extends AbstractTrackListEvent<RemoveTrackEvent, MediaTrack<AudioQuality>> implements RemoveTrackEvent {

    /**
     * Resolves an existing track instead of building one, so the event can carry the same object
     * the list held; whatever getMatchingTrack returns for the uid is stored as-is, with no check
     * here.
     */
    public static final EventFactory<RemoveTrackEvent, TrackListImpl<MediaTrackBase<AudioQuality>>> FACTORY =
            new EventFactory<RemoveTrackEvent, TrackListImpl<MediaTrackBase<AudioQuality>>>() {
                @Override
                public RemoveTrackEvent createEvent(WebViewScripts webViewScripts,
                                                    JsEventType<RemoveTrackEvent, TrackListImpl<MediaTrackBase<AudioQuality>>> eventType,
                                                    JSONObject json,
                                                    TrackListImpl<MediaTrackBase<AudioQuality>> trackList) {
                    ExceptionPrintingJSONObject exceptionJson = new ExceptionPrintingJSONObject(json);
                    // Expects a payload shaped like {"track": {"uid": 3, ...}}; only uid is read,
                    // and the rest of the nested track object is ignored.
                    ExceptionPrintingJSONObject trackJson = new ExceptionPrintingJSONObject(exceptionJson.getJSONObject("track"));
                    int trackUid = trackJson.getInt("uid");
                    // As in the other factories, the event time comes from the payload through
                    // DateUtil, not from the clock.
                    return new AudioRemoveTrackEvent(eventType, DateUtil.extractEventDate(json), trackList.getMatchingTrack(trackUid));
                }
            };

    @Override
    public String toString() {
        // Produces text shaped like "audio.list.RemoveTrackEvent{ " + the parent's text + " }".
        return Strings.join(StringBuilderUtil.newStringBuilder("audio.list.RemoveTrackEvent{ "), super.toString(), " }");
    }


    /**
     * Private, so instances come only from FACTORY or create.
     */
    private AudioRemoveTrackEvent(EventType<RemoveTrackEvent> type, Date timeStamp, MediaTrack<AudioQuality> track) {
        super(type, timeStamp, track);
    }

    /**
     * The type is fixed to REMOVETRACK, and the timestamp is the moment this method is called.
     */
    public static AudioRemoveTrackEvent create(MediaTrack<AudioQuality> notifier) {
        return new AudioRemoveTrackEvent(AudioTrackListEventTypes.REMOVETRACK, new Date(), notifier);
    }
}
