/*
 * Adapts the wrapped player to the media controller interface by forwarding play, pause, volume,
 * rate and seek calls straight to it, with an unset duration reported as 0. setAllEventListener
 * and clearAllEventListener work as a pair. The first creates and starts an event forwarder bound
 * to the player's JavaScript callback handler and registers a decoder resetter as a video debug
 * listener. The second stops the forwarder, unregisters the resetter and drops both references.
 */
package com.valsafen.android.internal.exoplayer.mediaController;

import androidx.annotation.NonNull;

import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.exoplayer.ExoDecoderResetter;
import com.valsafen.android.internal.exoplayer.TheoExoPlayer;
import com.valsafen.android.internal.exoplayer.bridge.ExoMediaSource;
import com.valsafen.android.internal.exoplayer.bridge.events.ExoPlayerEventForwarder;
import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.PlaybackParameters;
import com.valsafen.exoplayer2.Player;

/**
 * Handles an ExoPlayer instance
 */
public abstract class BaseExoMediaController implements ExoMediaController {

  @NonNull
  public final TheoExoPlayer player;
  /**
   * Non-null only between setAllEventListener and clearAllEventListener.
   */
  public ExoPlayerEventForwarder eventForwarder;
  private ExoDecoderResetter videoDecoderResetter;

  public BaseExoMediaController(@NonNull TheoExoPlayer player) {
    this.player = player;
  }

  @Override
  public ExoMediaSource prepareMediaSource() {
    return null;
  }

  @Override
  public void clearAllEventListener() {
    // Requires a prior setAllEventListener; before it, or after an earlier clear, eventForwarder
    // is null here.
    eventForwarder.stop();
    eventForwarder = null;
    player.removeVideoDebugListener(videoDecoderResetter);
    videoDecoderResetter = null;
  }

  @Override
  public long getCurrentTimeInMs() {
    return player.getCurrentPosition();
  }

  @Override
  public long getDuration() {
    // C.TIME_UNSET, the value for a duration not yet known, becomes 0, so callers such as seek
    // never see that constant.
    return (player.getDuration() == C.TIME_UNSET) ? 0 : player.getDuration();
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
    // Both conditions must hold, so a player that wants to play but is still buffering, or is
    // ready but paused, reads as not playing.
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
  public void reset() {
    throw new UnsupportedOperationException("Not yet implemented");
  }

  @Override
  public void seek(long seekTimeMs) {
    long duration = getDuration();
    // A seek exactly to the duration is moved one millisecond earlier, e.g. 10000 becomes 9999;
    // with an unknown duration of 0, a seek to 0 gives max(0, -1) = 0.
    if (seekTimeMs == duration) {
      seekTimeMs = Math.max(0, duration - 1);
    }
    this.player.seekTo(seekTimeMs);
  }

  @Override
  public void setAllEventListener(int versionCode) {
    @NonNull
    final JavaScriptCallbackHandler listenerHandler = player.getExoJSListenerHandler();

    // versionCode is passed to the forwarder unchanged; the forwarder is started right after
    // construction.
    eventForwarder = new ExoPlayerEventForwarder(player, listenerHandler, versionCode);
    eventForwarder.start();

    videoDecoderResetter = new ExoDecoderResetter(player);
    player.addVideoDebugListener(videoDecoderResetter);
  }

  @Override
  public void setDrmOffline(@NonNull String offlineLicense, @NonNull String offlineLicenseUrl) {
    throw new UnsupportedOperationException("Not yet implemented");
  }

  @Override
  public void setDrmOnline(@NonNull String url) {
    throw new UnsupportedOperationException("Not yet implemented");
  }

  @Override
  public void setPlaybackRate(float rate) {
    // Only the speed changes; the second argument keeps pitch at 1.
    player.setPlaybackParameters(new PlaybackParameters(rate, 1f));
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
