/*
 * Mirrors a bridge's video tracks into a VideoMediaTrackList. The constructor wraps every track
 * the bridge already holds, then registers itself as the bridge's events listener. Tracks that are
 * added, removed or changed later arrive through the three callbacks. Bridge tracks and list
 * tracks are matched by uid.
 */
package com.valsafen.android.internal.trackbridge;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.core.player.track.MediaTrackBridge;
import com.valsafen.android.core.player.track.MediaTrackListBridge;
import com.valsafen.android.internal.player.track.mediatrack.VideoMediaTrack;
import com.valsafen.android.internal.tracklist.VideoMediaTrackList;

/**
 * Keeps a VideoMediaTrackList in step with a MediaTrackListBridge, as AudioTrackListSync does for
 * audio.
 */
public class VideoTrackListAdapter implements MediaTrackListBridge.EventsListener {
    private final MediaTrackListBridge videoTrackListBridge;
    private final VideoMediaTrackList videoTrackList;

    public VideoTrackListAdapter(MediaTrackListBridge videoTrackListBridge,
                                 VideoMediaTrackList videoTrackList) {
        this.videoTrackListBridge = videoTrackListBridge;
        this.videoTrackList = videoTrackList;
        // Existing tracks are copied before the listener is registered, so they come through this
        // loop rather than through onAddTrack.
        for (int i = 0; i < videoTrackListBridge.getLength(); ++i) {
            MediaTrackBridge trackBridge = videoTrackListBridge.getItem(i);
            videoTrackList.addTrack(new VideoTrackAdapter(trackBridge).getVideoTrack());
        }
        this.videoTrackListBridge.setEventsListener(this);
    }

    /**
     * Linear scan that returns the first track whose uid matches, or null when none does; the
     * callbacks pass that result on unchanged.
     */
    private MediaTrack<VideoQuality> findTrack(int uid) {
        for (MediaTrack<VideoQuality> track : videoTrackList) {
            if (uid == track.getUid()) {
                return track;
            }
        }
        return null;
    }

    @Override
    public void onAddTrack(MediaTrackBridge addedTrack) {
        // Each added bridge track gets its own new VideoTrackAdapter wrapper.
        final VideoMediaTrack videoTrack = new VideoTrackAdapter(addedTrack).getVideoTrack();
        videoTrackList.addTrack(videoTrack);
    }

    @Override
    public void onRemoveTrack(MediaTrackBridge removedTrack) {
        videoTrackList.removeTrack(findTrack(removedTrack.getUid()));
    }

    @Override
    public void onTrackListChange(MediaTrackBridge changedTrack) {
        videoTrackList.trackListChange(findTrack(changedTrack.getUid()));
    }
}
