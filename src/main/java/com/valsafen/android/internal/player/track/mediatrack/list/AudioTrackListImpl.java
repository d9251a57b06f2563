/*
 * Specializes the media track list for audio: each override returns a fixed audio constant, namely
 * the event types for added, removed and changed tracks, the registries for per-track and per-list
 * events, and a reference string. No state is added; the constructor only passes the dispatcher to
 * the superclass, and no override depends on the list's contents.
 */
package com.valsafen.android.internal.player.track.mediatrack.list;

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
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;

public class AudioTrackListImpl extends MediaTrackListImpl<AudioQuality> {
    public AudioTrackListImpl(PlayerEventDispatcher eventDispatcher) {
        super(eventDispatcher);
    }

    /**
     * Declared with the concrete AddTrackEvent class, whereas the video list declares its
     * event-type getters with wildcard return types.
     */
    @Override
    public EventType<AddTrackEvent> getAddTrackEventType() {
        return AudioTrackListEventTypes.ADDTRACK;
    }

    /**
     * The track registry covers events of single audio tracks, while the list registry below
     * covers events of the audio track list itself.
     */
    @Override
    public EventTypeRegistry<TrackEvent, MediaTrackImpl<AudioQuality>> getEventTypesRegistry() {
        return AudioTrackEventTypes.getRegistry();
    }

    @Override
    public EventTypeRegistry<TrackListEvent, TrackListImpl<MediaTrackImpl<AudioQuality>>> getListEventTypesRegistry() {
        return AudioTrackListEventTypes.getRegistry();
    }

    @Override
    public EventType<RemoveTrackEvent> getRemoveTrackEventType() {
        return AudioTrackListEventTypes.REMOVETRACK;
    }

    @Override
    public EventType<TrackListChangeEvent> getTrackListChangeEventType() {
        return AudioTrackListEventTypes.TRACKLISTCHANGE;
    }

    /**
     * Returns the fixed string "player.audioTracks"; the video list returns "player.videoTracks",
     * so the two list types yield different references.
     */
    @Override
    public String getJsRef() {
        return "player.audioTracks";
    }
}
