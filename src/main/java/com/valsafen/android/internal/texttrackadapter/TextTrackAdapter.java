package com.valsafen.android.internal.texttrackadapter;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import android.media.MediaPlayer;

import com.valsafen.android.api.player.track.texttrack.TextTrackKind;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.internal.player.track.texttrack.UnifiedTextTrack;
import com.valsafen.android.internal.texttrack.MutableTextTrackCueList;

/**
 * A text track of a MediaPlayer source; showing it selects the track in the MediaPlayer and
 * disabling it deselects it.
 */
public class TextTrackAdapter implements UnifiedTextTrack.Adapter {
    private final MediaPlayer mediaPlayer;
    private final int trackIndex;
    private final UnifiedTextTrack textTrack;
    private TextTrackMode mode = TextTrackMode.DISABLED;

    public TextTrackAdapter(MediaPlayer mediaPlayer, int trackIndex, MediaPlayer.TrackInfo trackInfo) {
        this.mediaPlayer = mediaPlayer;
        this.trackIndex = trackIndex;
        this.textTrack = new UnifiedTextTrack(String.valueOf(trackIndex), trackIndex, "", trackInfo.getLanguage(),
                TextTrackKind.SUBTITLES.getType(), "", TextTrackReadyState.LOADED, TextTrackType.NONE,
                new MutableTextTrackCueList(), new MutableTextTrackCueList(), null, false, this);
    }

    public UnifiedTextTrack getTextTrack() {
        return textTrack;
    }

    @Override
    public TextTrackMode getMode() {
        return mode;
    }

    @Override
    public void setMode(TextTrackMode mode) {
        if (mode == TextTrackMode.DISABLED) {
            mediaPlayer.deselectTrack(trackIndex);
        } else {
            mediaPlayer.selectTrack(trackIndex);
        }
        this.mode = mode;
    }
}
