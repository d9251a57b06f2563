package com.valsafen.android.internal.mediatrackadapter;

// Player SDK internal type: what the audio and video track adapters of a MediaPlayer source share.

import androidx.annotation.Nullable;

import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.internal.player.track.mediatrack.UnifiedMediaTrack;
import com.valsafen.android.internal.player.videoview.trackadapter.mediatrack.MediaPlayerProxy;

import java.util.List;

/**
 * A track of a MediaPlayer source. MediaPlayer tracks have no qualities, so the quality lists stay
 * empty; enabling the track selects it by its MediaPlayer index.
 */
abstract class MediaPlayerTrackAdapter<Q extends Quality> implements UnifiedMediaTrack.Adapter<Q> {
    private final MediaPlayerProxy mediaPlayer;
    private final int trackIndex;
    private final int trackType;

    MediaPlayerTrackAdapter(MediaPlayerProxy mediaPlayer, int trackIndex, int trackType) {
        this.mediaPlayer = mediaPlayer;
        this.trackIndex = trackIndex;
        this.trackType = trackType;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            mediaPlayer.selectTrack(trackIndex);
        }
    }

    @Override
    public boolean isEnabled() {
        return mediaPlayer.getSelectedTrack(trackType) == trackIndex;
    }

    @Override
    public void setTargetQuality(@Nullable Q value) {
    }

    @Override
    public void setTargetQualities(@Nullable List<Q> targetQualities) {
    }
}
