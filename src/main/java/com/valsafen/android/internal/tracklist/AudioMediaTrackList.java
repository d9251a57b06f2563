/*
 * Keeps the list of audio media tracks and dispatches an audio add, remove or list-change event,
 * each after the base list has been updated.
 */
package com.valsafen.android.internal.tracklist;

import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.MediaTrackList;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.audiotracklist.AudioAddTrackEvent;
import com.valsafen.android.internal.audiotracklist.AudioRemoveTrackEvent;
import com.valsafen.android.internal.audiotracklist.AudioTrackListChangeEvent;
import com.valsafen.android.internal.track.TrackListBase;

/**
 * Default implementation for a tracklist with type AudioTrack
 */
public class AudioMediaTrackList extends TrackListBase<MediaTrack<AudioQuality>> implements MediaTrackList<AudioQuality> {

    @Override
    public void addTrack(MediaTrack<AudioQuality> mediaTrack) {
        // The base list changes first, so handlers of the add event already find the track in the
        // list.
        super.addTrack(mediaTrack);
        dispatchEvent(AudioAddTrackEvent.create(mediaTrack));
    }

    @Override
    public void removeTrack(MediaTrack<AudioQuality> mediaTrack) {
        super.removeTrack(mediaTrack);
        dispatchEvent(AudioRemoveTrackEvent.create(mediaTrack));
    }

    /**
     * Only dispatches the change event; the list contents are not touched.
     */
    public void trackListChange(MediaTrack<AudioQuality> intrinsicTrack) {
        dispatchEvent(AudioTrackListChangeEvent.create(intrinsicTrack));
    }


}
