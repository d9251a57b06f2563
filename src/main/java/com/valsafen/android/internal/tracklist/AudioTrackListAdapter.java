/*
 * Binds the generic quality track list to audio. The overrides return the audio add, remove and
 * list-change event types, the registries for single-track and list-level events, and the fixed
 * reference string "player.audioTracks". Construction only passes the dispatcher on to the base
 * list.
 */
package com.valsafen.android.internal.tracklist;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.AudioTrackEventTypes;
import com.valsafen.android.api.event.track.mediatrack.audio.list.AddTrackEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.list.AudioTrackListEventTypes;
import com.valsafen.android.api.event.track.mediatrack.audio.list.RemoveTrackEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.list.TrackListChangeEvent;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.track.TrackListImpl;
import com.valsafen.android.internal.track2.MediaTrackBase;

/**
 * Remote concretization of the {@link AbstractMediaTrackList}
 *
 */
public class AudioTrackListAdapter extends AbstractQualityTrackList<AudioQuality> {
    /**
     * Create a new {@code AudioTrackListAdapter} for the given player reference.
     *
     * @param broker reference to the internal api
     */
    public AudioTrackListAdapter(AbstractJsEventDispatcher broker) {
        super(broker);
    }

    @Override
    public EventType<AddTrackEvent> getAddTrackType() {
        // Event type for a track added to the audio list; with REMOVETRACK and TRACKLISTCHANGE
        // below it forms the three list-level events.
        return AudioTrackListEventTypes.ADDTRACK;
    }

    @Override
    public EventTypeRegistry<TrackEvent, MediaTrackBase<AudioQuality>> getRegistry() {
        // Registry for events of individual audio tracks, kept apart from the list-level registry
        // returned next.
        return AudioTrackEventTypes.getRegistry();
    }

    @Override
    public EventTypeRegistry<TrackListEvent, TrackListImpl<MediaTrackBase<AudioQuality>>> getTrackListRegistry() {
        return AudioTrackListEventTypes.getRegistry();
    }

    @Override
    public EventType<RemoveTrackEvent> getRemoveTrackType() {
        return AudioTrackListEventTypes.REMOVETRACK;
    }

    @Override
    public EventType<TrackListChangeEvent> getChangeTrackType() {
        return AudioTrackListEventTypes.TRACKLISTCHANGE;
    }

    @Override
    public String getJsRef() {
        // Fixed string; the video adapter returns "player.videoTracks" in the same place.
        return "player.audioTracks";
    }
}
