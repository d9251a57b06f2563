/*
 * Emulates a playback rate of zero on top of the base adapter. At rate 0 the player is really
 * paused, but fakePaused records that playback was requested, so isPlaying still reports true.
 * Each play, pause and rate change recomputes the paused state and sends onPlay or onPause to the
 * forwarder only when that state flips.
 */
package com.valsafen.android.internal.playback3;

import com.valsafen.android.internal.playback2.CustomExoPlayer;
import com.valsafen.android.internal.playerevents2.PlayerEventForwarder;

public class PausablePlayerAdapter extends PlayerAdapterBase {

    private boolean fakePaused = false;
    /**
     * Starts true so that the first change to playing fires onPlay.
     */
    private boolean lastPaused = true;
    private float currentPlaybackRate = 1.0f;

    public PausablePlayerAdapter(CustomExoPlayer player) {
        super(player);
    }

    /**
     * Dispatches play/pause state change events, in case state has changed since last check.
     */
    private void dispatchPlayStateChange() {
        boolean paused = lastPaused;
        lastPaused = !player.getPlayWhenReady() && !fakePaused;

        if (paused && !lastPaused) {
            PlayerEventForwarder forwarder = eventForwarder;
            if (forwarder != null) {
                forwarder.onPlay();
            }
        } else if (!paused && lastPaused) {
            PlayerEventForwarder forwarder = eventForwarder;
            if (forwarder != null) {
                forwarder.onPause();
            }
        }
    }

    @Override
    public void pause() {
        if (currentPlaybackRate == 0) {
            fakePaused = false;
        } else {
            super.pause();
        }
        dispatchPlayStateChange();
    }

    @Override
    public void play() {
        if (currentPlaybackRate == 0) {
            fakePaused = true;
        } else {
            super.play();
        }
        dispatchPlayStateChange();
    }

    @Override
    public void setPlaybackRate(float rate) {
        if (rate == 0) {
            // Records whether playback was wanted before forcing a real pause. For example,
            // playing at rate 1 and then setting rate 0 leaves fakePaused true.
            fakePaused = player.getPlayWhenReady() || fakePaused;
            super.pause();
        } else {
            // Leaving rate 0 restores real playback if it had been requested.
            if (fakePaused) {
                super.play();
                fakePaused = false;
            }
            super.setPlaybackRate(rate);
        }
        currentPlaybackRate = rate;
        dispatchPlayStateChange();
    }

    @Override
    public boolean isPlaying() {
        return super.isPlaying() || fakePaused;
    }
}
