/*
 * Supplies the video-specific parts of the quality track list: event types for add, remove and
 * list change, the registries for track and track-list events, and the reference string
 * "player.videoTracks". Construction only hands the dispatcher to the base list.
 */
package com.valsafen.android.internal.tracklist;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes;
import com.valsafen.android.api.event.track.mediatrack.video.list.VideoTrackListEventTypes;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.track.TrackListImpl;
import com.valsafen.android.internal.track2.MediaTrackBase;

/**
 * Remote concretization of the {@link AbstractMediaTrackList}
 *
 */
public class VideoTrackListAdapter extends AbstractQualityTrackList<VideoQuality> {
    /**
     * Create a new {@code VideoTrackListAdapter} for the given player reference.
     *
     * @param broker reference to the internal api
     */
    public VideoTrackListAdapter(AbstractJsEventDispatcher broker) {
        super(broker);
    }

    @Override
    public EventType<? extends TrackListEvent<?, MediaTrack<VideoQuality>>> getAddTrackType() {
        return VideoTrackListEventTypes.ADDTRACK;
    }

    @Override
    public EventTypeRegistry<TrackEvent, MediaTrackBase<VideoQuality>> getRegistry() {
        return VideoTrackEventTypes.getRegistry();
    }

    @Override
    public EventTypeRegistry<TrackListEvent, TrackListImpl<MediaTrackBase<VideoQuality>>> getTrackListRegistry() {
        return VideoTrackListEventTypes.getRegistry();
    }

    @Override
    public EventType<? extends TrackListEvent<?, MediaTrack<VideoQuality>>> getRemoveTrackType() {
        return VideoTrackListEventTypes.REMOVETRACK;
    }

    @Override
    public EventType<? extends TrackListEvent<?,? super MediaTrackBase<VideoQuality>>> getChangeTrackType() {
        return VideoTrackListEventTypes.TRACKLISTCHANGE;
    }

    @Override
    public String getJsRef() {
        // Fixed string; the audio adapter returns "player.audioTracks" in the same place.
        return "player.videoTracks";
    }
}
