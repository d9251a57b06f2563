/*
 * Represents a video track being removed from a track list. FACTORY takes the track's uid from the
 * event's nested track object and resolves it against the list with getMatchingTrack. As a result,
 * the event refers to the Java track object the list already holds rather than a new one, and its
 * timestamp comes from the event. create builds one with the REMOVETRACK type and the current
 * time.
 */
package com.valsafen.android.internal.videotracklist;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.video.list.RemoveTrackEvent;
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
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class VideoTrackRemovedEvent extends AbstractTrackListEvent<RemoveTrackEvent, MediaTrack<VideoQuality>> implements
        RemoveTrackEvent {

    private VideoTrackRemovedEvent(final EventType<RemoveTrackEvent> type, final Date timestamp, final MediaTrack<VideoQuality> track) {
        super(type, timestamp, track);
    }

    public static final EventFactory<RemoveTrackEvent, TrackListImpl<MediaTrackBase<VideoQuality>>> FACTORY = new EventFactory<RemoveTrackEvent, TrackListImpl<MediaTrackBase<VideoQuality>>>() {
        @Override
        public RemoveTrackEvent createEvent(final WebViewScripts ws, final JsEventType<RemoveTrackEvent, TrackListImpl<MediaTrackBase<VideoQuality>>>  type, final JSONObject event, final TrackListImpl<MediaTrackBase<VideoQuality>>  tracklist) {
            final ExceptionPrintingJSONObject motherOfEvents = new ExceptionPrintingJSONObject(event);

            // Expects the event shape {"track": {"uid": n, ...}} and reads only the uid. For
            // example, an event whose track has uid 3 resolves to whatever the list returns for
            // getMatchingTrack(3).
            final ExceptionPrintingJSONObject jsonTrack = new ExceptionPrintingJSONObject(motherOfEvents.getJSONObject("track"));
            final int jsTrackUid = jsonTrack.getInt("uid");
            // Relies on the list holding a track with this uid; the lookup result goes into the
            // event as is.
            final MediaTrackBase<VideoQuality> matchingTrack = tracklist.getMatchingTrack(jsTrackUid);

            return new VideoTrackRemovedEvent(type,
                    DateUtil.extractEventDate(event),
                    matchingTrack);
        }
    };

    @Override
    public String toString() {
        // Puts the RemoveTrackEvent name before the superclass text, matching the other video list
        // events.
        final StringBuilder sb = StringBuilderUtil.newStringBuilder("video.list.RemoveTrackEvent{ ");
        return Strings.join(sb, super.toString(), " }");
    }

    public static VideoTrackRemovedEvent create(final MediaTrack<VideoQuality> track) {
        return new VideoTrackRemovedEvent(VideoTrackListEventTypes.REMOVETRACK, new Date(), track);
    }
}
