package com.valsafen.android.internal.mediatrackadapter;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import android.media.MediaPlayer;

import androidx.annotation.Nullable;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.player.track.mediatrack.VideoMediaTrack;
import com.valsafen.android.internal.player.track.mediatrack.UnifiedMediaTrack;
import com.valsafen.android.internal.player.videoview.trackadapter.mediatrack.MediaPlayerProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * A video track of a MediaPlayer source. MediaPlayer tracks have no qualities, so the quality lists
 * stay empty; enabling the track selects it by its MediaPlayer index.
 */
public class VideoTrackAdapter implements UnifiedMediaTrack.Adapter<VideoQuality> {
    private final MediaPlayerProxy mediaPlayer;
    private final int trackIndex;
    private final VideoMediaTrack track;

    public VideoTrackAdapter(MediaPlayerProxy mediaPlayer, int trackIndex, MediaPlayer.TrackInfo trackInfo) {
        this.mediaPlayer = mediaPlayer;
        this.trackIndex = trackIndex;
        this.track = new VideoMediaTrack(String.valueOf(trackIndex), trackIndex, "", "main", trackInfo.getLanguage(),
                new ArrayList<VideoQuality>(), new ArrayList<VideoQuality>(), null, this);
    }

    public VideoMediaTrack getVideoTrack() {
        return track;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            mediaPlayer.selectTrack(trackIndex);
        }
    }

    @Override
    public boolean isEnabled() {
        return mediaPlayer.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) == trackIndex;
    }

    @Override
    public void setTargetQuality(@Nullable VideoQuality value) {
    }

    @Override
    public void setTargetQualities(@Nullable List<VideoQuality> targetQualities) {
    }
}
