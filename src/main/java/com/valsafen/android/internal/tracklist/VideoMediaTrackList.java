/*
 * Video counterpart of the audio list: keeps video media tracks and dispatches an added, removed
 * or list-change event for each matching call.
 */
package com.valsafen.android.internal.tracklist;

import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.MediaTrackList;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.track.TrackListBase;
import com.valsafen.android.internal.videotracklist.VideoTrackAddedEvent;
import com.valsafen.android.internal.videotracklist.VideoTrackRemovedEvent;
import com.valsafen.android.internal.videotracklist.VideoTrackListChangeEvent;

/**
 * Default implementation for a tracklist with type VideoTrack
 */
public class VideoMediaTrackList extends TrackListBase<MediaTrack<VideoQuality>> implements MediaTrackList<VideoQuality> {

    @Override
    public void addTrack(MediaTrack<VideoQuality> mediaTrack) {
        // The base list is updated before the event is sent, so handlers already see the new
        // state.
        super.addTrack(mediaTrack);
        //dispatch event
        dispatchEvent(VideoTrackAddedEvent.create(mediaTrack));
    }

    @Override
    public void removeTrack(MediaTrack<VideoQuality> mediaTrack) {
        super.removeTrack(mediaTrack);
        //dispatch event
        dispatchEvent(VideoTrackRemovedEvent.create(mediaTrack));
    }

    /**
     * Dispatches the change event without altering the list contents.
     */
    public void trackListChange(MediaTrack<VideoQuality> intrinsicTrack){
        dispatchEvent(VideoTrackListChangeEvent.create(intrinsicTrack));
    }
}
