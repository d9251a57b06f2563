package com.valsafen.android.internal.mediatrackadapter;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import android.media.MediaPlayer;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.player.track.mediatrack.AudioMediaTrack;
import com.valsafen.android.internal.player.videoview.trackadapter.mediatrack.MediaPlayerProxy;

import java.util.ArrayList;

/**
 * A audio track of a MediaPlayer source.
 */
public class AudioTrackAdapter extends MediaPlayerTrackAdapter<AudioQuality> {
    private final AudioMediaTrack track;

    public AudioTrackAdapter(MediaPlayerProxy mediaPlayer, int trackIndex, MediaPlayer.TrackInfo trackInfo) {
        super(mediaPlayer, trackIndex, MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
        this.track = new AudioMediaTrack(String.valueOf(trackIndex), trackIndex, "", trackInfo.getLanguage(), "main",
                new ArrayList<AudioQuality>(), new ArrayList<AudioQuality>(), null, this);
    }

    public AudioMediaTrack getAudioTrack() {
        return track;
    }
}
