package com.valsafen.android.internal.mediatrackadapter;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import android.media.MediaPlayer;

import androidx.annotation.Nullable;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.player.track.mediatrack.AudioMediaTrack;
import com.valsafen.android.internal.player.track.mediatrack.UnifiedMediaTrack;
import com.valsafen.android.internal.player.videoview.trackadapter.mediatrack.MediaPlayerProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * A audio track of a MediaPlayer source. MediaPlayer tracks have no qualities, so the quality lists
 * stay empty; enabling the track selects it by its MediaPlayer index.
 */
public class AudioTrackAdapter implements UnifiedMediaTrack.Adapter<AudioQuality> {
    private final MediaPlayerProxy mediaPlayer;
    private final int trackIndex;
    private final AudioMediaTrack track;

    public AudioTrackAdapter(MediaPlayerProxy mediaPlayer, int trackIndex, MediaPlayer.TrackInfo trackInfo) {
        this.mediaPlayer = mediaPlayer;
        this.trackIndex = trackIndex;
        this.track = new AudioMediaTrack(String.valueOf(trackIndex), trackIndex, "", trackInfo.getLanguage(), "main",
                new ArrayList<AudioQuality>(), new ArrayList<AudioQuality>(), null, this);
    }

    public AudioMediaTrack getAudioTrack() {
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
        return mediaPlayer.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) == trackIndex;
    }

    @Override
    public void setTargetQuality(@Nullable AudioQuality value) {
    }

    @Override
    public void setTargetQualities(@Nullable List<AudioQuality> targetQualities) {
    }
}
