/*
 * Builds change events for the audio track list. FACTORY takes a JSON payload, pulls a track uid
 * out of it through LiteDataUtil and attaches the matching track already held by the list. create
 * wraps a known track with the current time. Both routes go through the private constructor into
 * AbstractTrackListEvent.
 */
package com.valsafen.android.internal.audiotracklist;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.audio.list.AudioTrackListEventTypes;
import com.valsafen.android.api.event.track.mediatrack.audio.list.TrackListChangeEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.LiteDataUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.textutil.Strings;
import com.valsafen.android.internal.track.TrackListImpl;
import com.valsafen.android.internal.track2.MediaTrackBase;
import com.valsafen.android.internal.tracklist.event.AbstractTrackListEvent;

import java.util.Date;

import org.json.JSONObject;

public class AudioTrackListChangeEvent extends AbstractTrackListEvent<TrackListChangeEvent, MediaTrack<AudioQuality>> implements TrackListChangeEvent {

    /**
     * Unlike the remove factory, this one does not read a nested "track" object itself;
     * LiteDataUtil extracts the uid, and whatever getMatchingTrack returns for it is stored
     * unchecked.
     */
    public static final EventFactory<TrackListChangeEvent, TrackListImpl<MediaTrackBase<AudioQuality>>> FACTORY = new EventFactory<TrackListChangeEvent, TrackListImpl<MediaTrackBase<AudioQuality>>>() {
        @Override
        public TrackListChangeEvent createEvent(WebViewScripts webViewScripts, JsEventType<TrackListChangeEvent, TrackListImpl<MediaTrackBase<AudioQuality>>> eventType, JSONObject json, TrackListImpl<MediaTrackBase<AudioQuality>> trackList) {
            return new AudioTrackListChangeEvent(eventType, DateUtil.extractEventDate(json), trackList.getMatchingTrack(LiteDataUtil.extractLiteEventTrackUid(json)));
        }
    };
    /**
     * Public constant holding the dotted name of a JavaScript processor function; this class
     * itself only stores it.
     */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.mediatrack_list_ChangeEvent_processor";

    @Override
    public String toString() {
        // Produces text shaped like "audio.list.TrackListChangeEvent{ " + the parent's text + "
        // }".
        return Strings.join(StringBuilderUtil.newStringBuilder("audio.list.TrackListChangeEvent{ "), super.toString(), " }");
    }

    /**
     * Private, so instances come only from FACTORY or create.
     */
    private AudioTrackListChangeEvent(EventType<TrackListChangeEvent> type, Date timeStamp, MediaTrack<AudioQuality> track) {
        super(type, timeStamp, track);
    }

    /**
     * The type is fixed to TRACKLISTCHANGE, and the timestamp is the moment this method is called.
     */
    public static AudioTrackListChangeEvent create(MediaTrack<AudioQuality> notifier) {
        return new AudioTrackListChangeEvent(AudioTrackListEventTypes.TRACKLISTCHANGE, new Date(), notifier);
    }
}
