/*
 * Keeps an AudioMediaTrackList in step with a MediaTrackListBridge. The constructor wraps every
 * track the bridge already holds, by index from 0 to getLength() - 1, then listens for add, remove
 * and change events; an added track gets a new AudioTrackAdapter, while a removed or changed track
 * is found in the list by uid.
 */
package com.valsafen.android.internal.trackbridge;

import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.core.player.track.MediaTrackBridge;
import com.valsafen.android.core.player.track.MediaTrackListBridge;
import com.valsafen.android.internal.player.track.mediatrack.AudioMediaTrack;
import com.valsafen.android.internal.tracklist.AudioMediaTrackList;

public class AudioTrackListSync implements MediaTrackListBridge.EventsListener {
    private final MediaTrackListBridge audioTrackListBridge;
    private final AudioMediaTrackList audioTrackList;

    public AudioTrackListSync(MediaTrackListBridge audioTrackListBridge,
                              AudioMediaTrackList audioTrackList) {

        this.audioTrackListBridge = audioTrackListBridge;
        this.audioTrackList = audioTrackList;
        // Wrap the initial set of audio tracks
        for (int i = 0; i < audioTrackListBridge.getLength(); ++i) {
            MediaTrackBridge trackBridge = audioTrackListBridge.getItem(i);
            audioTrackList.addTrack(new AudioTrackAdapter(trackBridge).getAudioTrack());
        }
        // Set after the initial loop, so no event handler runs before the initial tracks are in
        // the list.
        this.audioTrackListBridge.setEventsListener(this);
    }

    /**
     * Linear search returning the first track with a matching uid, or null when none matches.
     */
    private MediaTrack<AudioQuality> findTrack(int uid) {
        for (MediaTrack<AudioQuality> track : audioTrackList) {
            if (uid == track.getUid()) {
                return track;
            }
        }
        return null;
    }

    @Override
    public void onAddTrack(MediaTrackBridge addedTrack) {
        final AudioMediaTrack audioTrack = new AudioTrackAdapter(addedTrack).getAudioTrack();
        audioTrackList.addTrack(audioTrack);
    }

    @Override
    public void onRemoveTrack(MediaTrackBridge removedTrack) {
        final MediaTrack<AudioQuality> audioTrack = findTrack(removedTrack.getUid());
        // When no track with that uid is in the list, null is passed to removeTrack.
        audioTrackList.removeTrack(audioTrack);
    }

    @Override
    public void onTrackListChange(MediaTrackBridge changedTrack) {
        final MediaTrack<AudioQuality> audioTrack = findTrack(changedTrack.getUid());
        // As with removal, null is passed on when the uid matches no track in the list.
        audioTrackList.trackListChange(audioTrack);
    }

    public AudioMediaTrackList getAudioTrackList() {
        return audioTrackList;
    }
}
