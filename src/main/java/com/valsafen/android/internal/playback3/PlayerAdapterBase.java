/*
 * Implements the PlayerAdapter operations directly on a CustomExoPlayer. Reset, unload and both
 * DRM setters throw UnsupportedOperationException, and prepareMediaSource returns null.
 * setAllEventListener creates and starts the event forwarder and registers a video decoder
 * resetter; clearAllEventListener stops and removes both, so it depends on setAllEventListener
 * having run first. Subclasses use the public player and eventForwarder fields directly.
 */
package com.valsafen.android.internal.playback3;

import com.valsafen.android.internal.callback.CallbackHandler;
import com.valsafen.android.internal.exobridge.MediaSourceBridge;
import com.valsafen.android.internal.playback2.CustomExoPlayer;
import com.valsafen.android.internal.playback2.VideoDecoderResetter;
import com.valsafen.android.internal.playerevents2.PlayerEventForwarder;
import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.PlaybackParameters;
import com.valsafen.exoplayer2.Player;

public abstract class PlayerAdapterBase implements PlayerAdapter {

    private VideoDecoderResetter videoDecoderResetter;

    public PlayerEventForwarder eventForwarder;

    final public CustomExoPlayer player;

    public PlayerAdapterBase(CustomExoPlayer player) {
        this.player = player;
    }

    @Override
    public void clearAllEventListener() {
        // Requires a prior setAllEventListener call; otherwise eventForwarder is null here.
        eventForwarder.stop();
        eventForwarder = null;

        // remove videoDecoderResetter
        player.removeVideoDebugListener(videoDecoderResetter);
        videoDecoderResetter = null;
    }

    @Override
    public void seek(long timeInMillis) {

        // a seek to exactly the duration is moved back by one millisecond
        long seekTime = timeInMillis;
        // Example: with a duration of 60000, a seek to 60000 goes to 59999. With an unknown
        // duration reported as 0, a seek to 0 stays at 0.
        if (timeInMillis == getDuration()) {
            seekTime = Math.max(0, timeInMillis - 1);
        }

        player.seekTo(seekTime);
    }

    @Override
    public void setAllEventListener(int mediaTrackIdBase) {
        CallbackHandler handler = player.getExoJSListenerHandler();
        eventForwarder = new PlayerEventForwarder(player, handler, mediaTrackIdBase);
        eventForwarder.start();

        videoDecoderResetter = new VideoDecoderResetter(player);
        player.addVideoDebugListener(videoDecoderResetter);
    }

    @Override
    public long getCurrentTimeInMs() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        // An unset duration (C.TIME_UNSET) is reported as 0.
        return player.getDuration() == C.TIME_UNSET ? 0 : player.getDuration();
    }

    @Override
    public float getVolume() {
        return player.getVolume();
    }

    @Override
    public boolean isEnded() {
        return player.getPlaybackState() == Player.STATE_ENDED;
    }

    @Override
    public boolean isPlaying() {
        // True only when playback is requested and the player is ready, so buffering, idle and
        // ended states all count as not playing.
        return player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void play() {
        player.setPlayWhenReady(true);
    }

    @Override
    public MediaSourceBridge prepareMediaSource() {
        return null;
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void setDrmOffline(String keyId, String initData) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void setDrmOnline(String licenseUrl) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void setPlaybackRate(float rate) {
        // Changes speed only; pitch stays at 1.0.
        player.setPlaybackParameters(new PlaybackParameters(rate, 1.0f));
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume);
    }


    @Override
    public void unload() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

}
