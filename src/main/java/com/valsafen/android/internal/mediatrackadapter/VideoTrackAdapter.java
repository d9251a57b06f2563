package com.valsafen.android.internal.mediatrackadapter;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import android.media.MediaPlayer;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.player.track.mediatrack.VideoMediaTrack;
import com.valsafen.android.internal.player.videoview.trackadapter.mediatrack.MediaPlayerProxy;

import java.util.ArrayList;

/**
 * A video track of a MediaPlayer source.
 */
public class VideoTrackAdapter extends MediaPlayerTrackAdapter<VideoQuality> {
    private final VideoMediaTrack track;

    public VideoTrackAdapter(MediaPlayerProxy mediaPlayer, int trackIndex, MediaPlayer.TrackInfo trackInfo) {
        super(mediaPlayer, trackIndex, MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO);
        this.track = new VideoMediaTrack(String.valueOf(trackIndex), trackIndex, "", "main", trackInfo.getLanguage(),
                new ArrayList<VideoQuality>(), new ArrayList<VideoQuality>(), null, this);
    }

    public VideoMediaTrack getVideoTrack() {
        return track;
    }
}
