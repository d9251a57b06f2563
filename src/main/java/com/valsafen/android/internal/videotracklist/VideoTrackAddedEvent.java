/*
 * Represents a video track being added to a track list, built either from a JavaScript event's
 * JSON by FACTORY or directly by create. The factory turns the event JSON into a new VideoTrack
 * tied to the list's event dispatcher and takes the timestamp from the event. create uses the
 * ADDTRACK type and the current time instead. The private constructor leaves these two as the only
 * ways to build an instance.
 */
package com.valsafen.android.internal.videotracklist;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.video.list.AddTrackEvent;
import com.valsafen.android.api.event.track.mediatrack.video.list.VideoTrackListEventTypes;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.textutil.Strings;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.tracklist.event.AbstractTrackListEvent;
import com.valsafen.android.internal.track.TrackListImpl;
import com.valsafen.android.internal.track2.MediaTrackBase;
import com.valsafen.android.internal.track2.VideoTrack;
import com.valsafen.android.internal.track2.VideoTrackFactory;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class VideoTrackAddedEvent extends AbstractTrackListEvent<AddTrackEvent, MediaTrack<VideoQuality>> implements
        AddTrackEvent {

    private VideoTrackAddedEvent(final EventType<AddTrackEvent> type, final Date timestamp, final MediaTrack<VideoQuality> track) {
        super(type, timestamp, track);
    }

    public static final EventFactory<AddTrackEvent, TrackListImpl<MediaTrackBase<VideoQuality>>> FACTORY = new EventFactory<AddTrackEvent, TrackListImpl<MediaTrackBase<VideoQuality>>>() {
        @Override
        public AddTrackEvent createEvent(final WebViewScripts ws, final JsEventType<AddTrackEvent, TrackListImpl<MediaTrackBase<VideoQuality>>>  type, final JSONObject event, final TrackListImpl<MediaTrackBase<VideoQuality>>  tracklist) {
            // Wraps the raw event for VideoTrackFactory. Unlike the change and removal factories,
            // this one builds a fresh track object from the JSON rather than looking up an
            // existing one by uid.
            final ExceptionPrintingJSONObject motherOfEvents = new ExceptionPrintingJSONObject(event);

            final VideoTrack jsObject = VideoTrackFactory.createVideoTrack(ws,
                    tracklist.getPlayerEventDispatcher(),
                    tracklist,
                    motherOfEvents);

            // Keeps the caller-supplied type rather than ADDTRACK, which only create hard-codes.
            return new VideoTrackAddedEvent(type,
                    DateUtil.extractEventDate(event),
                    jsObject);
        }
    };

    @Override
    public String toString() {
        // Uses Strings.join to put the event name before the superclass text and a closing brace
        // after it.
        final StringBuilder sb = StringBuilderUtil.newStringBuilder("video.list.AddTrackEvent{ ");
        return Strings.join(sb, super.toString(), " }");
    }

    public static VideoTrackAddedEvent create(final MediaTrack<VideoQuality> track) {
        return new VideoTrackAddedEvent(VideoTrackListEventTypes.ADDTRACK, new Date(), track);
    }
}
