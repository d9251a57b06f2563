/*
 * Watches the player and turns its callbacks into forwarder calls. Play, pause, playing, waiting
 * and ended come from comparing each onPlayerStateChanged call with the last playWhenReady and
 * playback state seen, so only changes produce events. Timeline changes report the duration of the
 * first period, and processed seeks report seeked. Errors go out either as a generic error name
 * or, for a renderer crypto failure, as a specific DRM event. The callbacks left empty produce no
 * events.
 */
package com.valsafen.android.internal.playerevents2;

import android.media.MediaCodec;

import com.valsafen.android.internal.playback2.CustomExoPlayer;
import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.ExoPlaybackException;
import com.valsafen.exoplayer2.PlaybackParameters;
import com.valsafen.exoplayer2.Player;
import com.valsafen.exoplayer2.Timeline;
import com.valsafen.exoplayer2.source.TrackGroupArray;
import com.valsafen.exoplayer2.trackselection.TrackSelectionArray;

public class PlayerStateListener implements Player.EventListener {

    private final PlayerEventForwarder forwarder;
    /**
     * Starts at -1 so the first onPlayerStateChanged call counts as a state change.
     */
    private int currentState = -1;
    /**
     * Starts false, so a first callback with playWhenReady false sends no pause.
     */
    private boolean playing;
    private CustomExoPlayer player;

    public PlayerStateListener(PlayerEventForwarder forwarder, CustomExoPlayer player) {
        this.forwarder = forwarder;
        this.player = player;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {

    }

    private RendererType toRendererType(int rendererIndex) {
        // Any other renderer type yields null, and then handleRendererError sends nothing.
        switch (player.getRendererType(rendererIndex)) {
            case 1: // audio track type
                return RendererType.AUDIO;
            case 2: // video track type
                return RendererType.VIDEO;
            default:
                // any other track type
                return null;
        }
    }

    private void handleRendererError(ExoPlaybackException error) {
        RendererType rendererType = toRendererType(error.rendererIndex);
        // For a renderer that is neither audio nor video, nothing is dispatched here. Because
        // onPlayerError returns right after calling this, no generic error is sent either.
        if (rendererType != null && isCryptoException(error)) {
            Exception exception = error.getRendererException();
            // The cast holds because isCryptoException was checked just before.
            MediaCodec.CryptoException cryptoException = (MediaCodec.CryptoException) exception;
            // toDrmErrorType throws an Error for any crypto code it does not list, and that Error
            // leaves onPlayerError unhandled.
            PlayerEventType errorType = toDrmErrorType(cryptoException);
            forwarder.onDRMError(errorType, rendererType);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // If e.type matches none of the three cases, an empty string is sent as the error name.
        String errorType = "";
        switch (e.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                errorType = "Source";
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                // Crypto failures take the DRM path instead of the generic "Rendering" error.
                if (isCryptoException(e)) {
                    handleRendererError(e);
                    return;
                }
                errorType = "Rendering";
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                errorType = "Unexpected";
                break;
        }
        forwarder.onError(errorType);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // handle play and playing
        if (this.playing != playWhenReady) {
            // Only a change in playWhenReady sends play or pause. When play is requested while the
            // player stays in READY, playing is also sent here, because the state block below sees
            // no change. Example: paused in READY, then play is pressed: playWhenReady is true and
            // the state equals currentState, so play and then playing are sent.
            if (playWhenReady) {
                forwarder.onPlay();
                if (playbackState == Player.STATE_READY && this.currentState == playbackState) {
                    forwarder.onPlaying();
                }
            } else {
                forwarder.onPause();
            }
            // This must be updated before the state block, which reads this.playing to decide
            // whether READY means playing.
            this.playing = playWhenReady;
        }

        // handle other playback states (on change)
        if (this.currentState != playbackState) {
            // This runs only when the state differs from the last one seen. Example: going from
            // BUFFERING to READY while playWhenReady stays true sends no play, only playing from
            // here. IDLE sends pause even if a pause was sent just above.
            switch (playbackState) {
                case Player.STATE_READY:
                    if (this.playing) {
                        forwarder.onPlaying();
                    }
                    break;
                case Player.STATE_BUFFERING:
                    forwarder.onWaiting();
                    break;
                case Player.STATE_ENDED:
                    forwarder.onEnded();
                    break;
                case Player.STATE_IDLE:
                    forwarder.onPause();
                    break;
            }
            this.currentState = playbackState;
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        // Without a manifest, no duration is sent.
        if (manifest == null) {
            // no manifest yet, nothing to report
            return;
        }
        Timeline.Period period = new Timeline.Period();
        // Only period 0 is read, so for a timeline with several periods the duration reported is
        // that of the first one.
        timeline.getPeriod(0, period);
        long durationUs = period.durationUs;
        // Microseconds become milliseconds, so 90,500,000 µs is sent as 90500.
        forwarder.onDurationChange(C.usToMs(durationUs));
    }

    @Override
    public void onSeekProcessed() {
        // Sent for every seek the player reports as processed.
        forwarder.onSeeked();
    }

    private PlayerEventType toDrmErrorType(MediaCodec.CryptoException exception) {
        switch (exception.getErrorCode()) {
            case MediaCodec.CryptoException.ERROR_NO_KEY:
                return PlayerEventType.NO_KEY;
            case MediaCodec.CryptoException.ERROR_KEY_EXPIRED:
                return PlayerEventType.KEY_EXPIRED;
            case MediaCodec.CryptoException.ERROR_RESOURCE_BUSY:
                return PlayerEventType.RESOURCE_BUSY;
            case MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION:
                return PlayerEventType.INSUFFICIENT_OUTPUT_PROTECTION;
            case MediaCodec.CryptoException.ERROR_SESSION_NOT_OPENED:
                return PlayerEventType.SESSION_NOT_OPENED;
            case MediaCodec.CryptoException.ERROR_UNSUPPORTED_OPERATION:
                return PlayerEventType.UNSUPPORTED_OPERATION;
            case MediaCodec.CryptoException.ERROR_INSUFFICIENT_SECURITY:
                return PlayerEventType.INSUFFICIENT_SECURITY;
            case MediaCodec.CryptoException.ERROR_FRAME_TOO_LARGE:
                return PlayerEventType.FRAME_TOO_LARGE;
            case MediaCodec.CryptoException.ERROR_LOST_STATE:
                return PlayerEventType.LOST_STATE;
        }
        // An unchecked Error, so it propagates out through handleRendererError and onPlayerError.
        throw new Error("Unknown MediaCodec CryptoException");
    }

    private boolean isCryptoException(ExoPlaybackException error) {
        return error.getRendererException() instanceof MediaCodec.CryptoException;
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

}
