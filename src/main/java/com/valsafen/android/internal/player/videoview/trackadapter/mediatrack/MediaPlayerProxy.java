package com.valsafen.android.internal.player.videoview.trackadapter.mediatrack;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

/**
 * Track selection of a player backed by android.media.MediaPlayer, by MediaPlayer track index.
 */
public interface MediaPlayerProxy {
    void selectTrack(int trackIndex);

    int getSelectedTrack(int trackType);
}
