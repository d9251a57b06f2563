/*
 * Represents a change on a video track list that points at a track the list already holds. FACTORY
 * reads only a track uid from the event, via LiteDataUtil, and resolves it with getMatchingTrack
 * on the given list, so the event carries whatever that lookup returns. The timestamp comes from
 * the event. create instead uses the TRACKLISTCHANGE type and the current time for events built
 * without JSON.
 */
package com.valsafen.android.internal.videotracklist;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.video.list.TrackListChangeEvent;
import com.valsafen.android.api.event.track.mediatrack.video.list.VideoTrackListEventTypes;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.textutil.Strings;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.LiteDataUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.tracklist.event.AbstractTrackListEvent;
import com.valsafen.android.internal.track.TrackListImpl;
import com.valsafen.android.internal.track2.MediaTrackBase;

import java.util.Date;

import org.json.JSONObject;

public class VideoTrackListChangeEvent extends AbstractTrackListEvent<TrackListChangeEvent, MediaTrack<VideoQuality>> implements
        TrackListChangeEvent {

    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.mediatrack_list_ChangeEvent_processor";

    private VideoTrackListChangeEvent(final EventType<TrackListChangeEvent> type, final Date timestamp, final MediaTrack<VideoQuality> track) {
        super(type, timestamp, track);
    }

    public static final EventFactory<TrackListChangeEvent, TrackListImpl<MediaTrackBase<VideoQuality>>> FACTORY = new EventFactory<TrackListChangeEvent, TrackListImpl<MediaTrackBase<VideoQuality>>>() {
        @Override
        public TrackListChangeEvent createEvent(final WebViewScripts ws, final JsEventType<TrackListChangeEvent, TrackListImpl<MediaTrackBase<VideoQuality>>>  type, final JSONObject event, final TrackListImpl<MediaTrackBase<VideoQuality>>  tracklist) {
            // No full track JSON is parsed here. The uid alone identifies the track, so a change
            // event never builds a new track object; it only references one the list got earlier,
            // for example through the added-event factory.
            final int uid = LiteDataUtil.extractLiteEventTrackUid(event);
            final MediaTrackBase<VideoQuality> videoTrack = tracklist.getMatchingTrack(uid);
            return new VideoTrackListChangeEvent(type, DateUtil.extractEventDate(event), videoTrack);
        }
    };

    @Override
    public String toString() {
        // Follows the same wrapping scheme as the other video list events, with the
        // TrackListChangeEvent prefix so the text names the event kind.
        final StringBuilder sb = StringBuilderUtil.newStringBuilder("video.list.TrackListChangeEvent{ ");
        return Strings.join(sb, super.toString(), " }");
    }

    public static VideoTrackListChangeEvent create(final MediaTrack<VideoQuality> track) {
        return new VideoTrackListChangeEvent(VideoTrackListEventTypes.TRACKLISTCHANGE, new Date(), track);
    }
}
