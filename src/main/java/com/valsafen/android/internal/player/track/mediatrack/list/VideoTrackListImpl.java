/*
 * Specializes the media track list for video: each override returns a fixed video constant, namely
 * the added, removed and list-changed event types, the per-track and per-list event registries,
 * and the reference string "player.videoTracks". The only state is whatever the superclass keeps
 * from the dispatcher passed to the constructor.
 */
package com.valsafen.android.internal.player.track.mediatrack.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes;
import com.valsafen.android.api.event.track.mediatrack.video.list.VideoTrackListEventTypes;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;

public class VideoTrackListImpl extends MediaTrackListImpl<VideoQuality> {
    public VideoTrackListImpl(PlayerEventDispatcher eventDispatcher) {
        super(eventDispatcher);
    }

    /**
     * The return type is a wildcard, so callers learn only that the event is some TrackListEvent
     * over video media tracks, not its concrete class.
     */
    @Override
    public EventType<? extends TrackListEvent<?, MediaTrack<VideoQuality>>> getAddTrackEventType() {
        return VideoTrackListEventTypes.ADDTRACK;
    }

    @Override
    public EventTypeRegistry<TrackEvent, MediaTrackImpl<VideoQuality>> getEventTypesRegistry() {
        return VideoTrackEventTypes.getRegistry();
    }

    @Override
    public EventTypeRegistry<TrackListEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>> getListEventTypesRegistry() {
        return VideoTrackListEventTypes.getRegistry();
    }

    @Override
    public EventType<? extends TrackListEvent<?, MediaTrack<VideoQuality>>> getRemoveTrackEventType() {
        return VideoTrackListEventTypes.REMOVETRACK;
    }

    /**
     * This getter bounds the track type by a supertype of MediaTrackImpl<VideoQuality>, while the
     * add and remove getters use MediaTrack<VideoQuality>.
     */
    @Override
    public EventType<? extends TrackListEvent<?, ? super MediaTrackImpl<VideoQuality>>> getTrackListChangeEventType() {
        return VideoTrackListEventTypes.TRACKLISTCHANGE;
    }

    @Override
    public String getJsRef() {
        return "player.videoTracks";
    }
}
