/*
 * Drives an optional audio player and an optional video player against one shared AVSynchronizer,
 * turning public play, pause, seek, rate, volume and surface calls into per-track operations.
 * Public calls update fields under the object lock and then post message 3333 to this class's own
 * PlayerThread, whose handleMessage calls setPlayerOnState to start or stop the players and
 * synchronizer from the current state and rate. Seeks keep a fixed order: lock the players, mark
 * media present, search the sample sources, flush, then either seek the players to the found time
 * or clean the sources, and finally unlock. The synchronizer calls back through
 * SynchronizerPlayerListener to request seeks and to report that a seek completed.
 */
package com.valsafen.mediacodec.playerext;

import android.view.Surface;

import com.valsafen.android.internal.drm.DefaultDrmController;
import com.valsafen.android.internal.util.Clock;
import com.valsafen.mediacodec.metrics.HespMetricsCollector;
import com.valsafen.mediacodec.source.MediaSegmentSource;
import com.valsafen.mediacodec.source.SampleSource;
import com.valsafen.mediacodec.source.TrackInfoProvider;
import com.valsafen.mediacodec.util.SeekCallBack;

public class AVPlayer implements PlayerConstants, PlayerThread.PlayerThreadListener,
    AVSynchronizer.SynchronizerPlayerListener
{

  private static final String TAG = "HESP_AVPlayer";

  private static final boolean SEEK_AFTER_SET_SURFACE = false;
  // -----------------------------------------------------------------------------
  // Data members

  private final PlayerThread thread;

  public TrackInfoProvider videoTrackInfo;
  public TrackInfoProvider audioTrackInfo;

  /**
   * Starts at 2, the value pause() sets; play() sets 1 and onQuit sets 4, and setPlayerOnState
   * acts only on 1 and 2.
   */
  private int state = 2;

  private AudioPlayer audioPlayer = null;
  private VideoPlayer videoPlayer = null;
  private SampleSource videoSampleSource = null;
  private SampleSource audioSampleSource = null;
  private final AVSynchronizer avSynchronizer;

  private Surface surface;
  /**
   * Keeps the requested or last reported level even while muted, so unmuting sends this value back
   * to the audio player.
   */
  private double volume;
  private boolean muted;
  /**
   * rawPlaybackRate is the value exactly as passed to setPlaybackRate and is what getPlaybackRate
   * returns; playerRate is the clamped rate last applied, which a later createAudioPlayer passes
   * on.
   */
  private double rawPlaybackRate;
  private double playerRate = 1.0;

  private final DefaultDrmController drmController;

  // -----------------------------------------------------------------------------
  // Constructor

  public AVPlayer(AVSynchronizer Synchronizer, DefaultDrmController DrmController)
  {
    this.drmController = DrmController;
    this.avSynchronizer = Synchronizer;
    // Registering here lets the synchronizer call startSeeking, startAudioSeeking,
    // startVideoSeeking and onSeekComplete on this object.
    avSynchronizer.setPlayerListener(this);

    thread = new PlayerThread(this, Clock.getPlayerThreadPriority(), TAG);
    volume = Clock.MAX_VOLUME;
    muted = false;
    rawPlaybackRate = 1.0;
    thread.start();
  }


  // -----------------------------------------------------------------------------
  // Implement PlayerThreadListener

  @Override
  public synchronized void handleMessage(int message)
  {
    switch (message)
    {
      // 3333 is the only message handled here; each state change, player creation and seek posts
      // it so the players are brought in line with state on the player thread.
      case 3333:
        setPlayerOnState();
        break;
    }
  }

  @Override
  public void onStart()
  {
  }

  @Override
  public void onQuit()
  {
    state = 4;
  }

  // -----------------------------------------------------------------------------
  // Implement SynchronizerPlayerListener

  @Override
  public void onSeekComplete()
  {
    // Once onQuit has set state 4, seek completion no longer posts a request.
    if (state != 4)
    {
      thread.removeAndSendMessage(3333);
    }
  }

  @Override
  public boolean startAudioSeeking(long seekTime, SeekCallBack seekCallBack)
  {
    return audioSeek(seekTime, seekCallBack);
  }

  @Override
  public boolean startSeeking(long seekTime, SeekCallBack seekCallBack)
  {
    // seek returns 0 on every path, so this reports true whenever seek returns.
    return seek(seekTime, seekCallBack, true) != -1;
  }

  @Override
  public boolean startVideoSeeking(long seekTime, SeekCallBack seekCallBack)
  {
    return videoSeek(seekTime, seekCallBack);
  }

  // -----------------------------------------------------------------------------
  // Public

  public synchronized int createAudioPlayer(TrackInfoProvider AudioTrackInfo)
  {
    if (AudioTrackInfo == null)
    {
      // A null track leaves any existing audio player in place and reports 1.
      return 1;
    }
    audioTrackInfo = AudioTrackInfo;

    audioPlayer = new AudioPlayer(avSynchronizer, drmController, AudioTrackInfo);
    // Applying the stored rate, volume and mute here means a player created after setPlaybackRate
    // or setVolume starts with those settings.
    audioPlayer.setRate(playerRate);
    doUpdateVolumeOfAudioPlayer();

    audioSampleSource = AudioTrackInfo.getSampleSource();

    avSynchronizer.setAudioPresent();
    // The synchronizer's audio position is reset to 0 for the new track before the reapply request
    // is posted.
    avSynchronizer.setAudioCurrent(0L);
    avSynchronizer.setAudioBufferWaitingTime();
    thread.removeAndSendMessage(3333);

    // If play() already ran, the new player starts at once instead of waiting for the posted
    // message.
    if (state == 1)
    {
      audioPlayer.play();
    }

    return 0;
  }

  public synchronized int createVideoPlayer(TrackInfoProvider VideoTrackInfo)
  {
    if (VideoTrackInfo == null)
    {
      return 1;
    }
    videoTrackInfo = VideoTrackInfo;

    videoPlayer = new VideoPlayer(avSynchronizer, drmController, VideoTrackInfo);

    // The surface may have been set before the video player existed; registering it here tells the
    // synchronizer whether it is valid.
    registerSurface(surface);
    videoPlayer.setSurface(surface);

    videoSampleSource = VideoTrackInfo.getSampleSource();

    avSynchronizer.setVideoPresent();
    avSynchronizer.setVideoCurrent(0L);
    avSynchronizer.setVideoBufferWaitingTime();
    thread.removeAndSendMessage(3333);

    if (state == 1)
    {
      videoPlayer.play();
    }

    return 0;
  }

  public synchronized int destroy()
  {
    // The player thread is quit and the synchronizer destroyed before the sample sources and
    // players are destroyed.
    thread.quit();
    avSynchronizer.destroy();
    setPlayerDestroy();
    return 0;
  }

  public synchronized double getVolume()
  {
    // While muted this returns the stored pre-mute volume, not the 0.0 sent to the audio player.
    return (!muted && audioPlayer != null) ?
        audioPlayer.getVolume() : volume;
  }

  public synchronized int pause()
  {
    // A repeated pause or a pause after quit changes nothing and posts nothing.
    if (state != 2 && state != 4)
    {
      state = 2;
      thread.removeAndSendMessage(3333);
    }
    return 0;
  }

  public synchronized int play()
  {
    if (state != 1 && state != 4)
    {
      state = 1;
      thread.removeAndSendMessage(3333);
    }
    return 0;
  }

  // baseSeekTimeをセットしてサンプル検索し、見つけた時間をシーク位置としてSynchronizerにセットする。
  // baseSeekTimeと実際のシーク位置は異なる場合もあり得る。
  public synchronized int seek(long seekTime, SeekCallBack seekCallBack, boolean seekVideoSrc)
  {
    // foundTime stays -1 when seekVideoSrc is false or no source exists, which takes the clean-up
    // path below.
    long foundTime = -1;
    HespMetricsCollector.getCollector().increaseSeekNumber();
    setPlayerLock();
    setMediaPresent();
    if (seekVideoSrc)
    {
      if (isVideoSource())
      {
        // With video present the video source does the search and also receives the audio source;
        // an audio-only player searches with null.
        foundTime = videoSampleSource.seek(seekTime, audioSampleSource);
      }
      else if (isAudioSource())
      {
        foundTime = audioSampleSource.seek(seekTime, null);
      }
    }
    // Both players are flushed whether or not a sample was found.
    setPlayerFlush();
    if (foundTime != -1)
    {
      setPlayerSeek(foundTime, seekCallBack);
    }
    else
    {
      // With no sample found, both sources are cleaned and the synchronizer is given the
      // originally requested time and callback instead.
      mediaRemove();
      avSynchronizer.setBufferWaitingTime(seekTime, seekCallBack);
    }
    setPlayerUnlock();

    thread.removeAndSendMessage(3333);

    return 0;
  }

  public synchronized void setMuted(boolean Muted)
  {
    muted = Muted;
    doUpdateVolumeOfAudioPlayer();
  }

  public synchronized void setPlaybackRate(double playbackRate)
  {
    // 同じ値をセットする場合は何もしない
    if (playbackRate == rawPlaybackRate)
    {
      return;
    }
    double prev = rawPlaybackRate;
    rawPlaybackRate = playbackRate;
    // Rates at or below 0.1 act as a pause: going from 1.0 to 0.05 calls setPlayerOnState, which
    // stops the synchronizer and pauses the players, and records 0.0; going on from 0.05 to 0.0
    // only updates rawPlaybackRate.
    if (playbackRate <= 0.1)
    {
      if (prev > 0.1)
      {
        setPlayerOnState();
        HespMetricsCollector.getCollector().updatePlaybackRateMetrics(0.0);
      }
      return;
    }
    if (playbackRate < 0.1)
    {
      playbackRate = 0.1;
    }
    // Rates above 2.0 are clamped, so 3.0 drives the synchronizer and audio at 2.0 while
    // getPlaybackRate still returns 3.0.
    if (playbackRate > 2.0)
    {
      playbackRate = 2.0;
    }

    HespMetricsCollector.getCollector().updatePlaybackRateMetrics(playbackRate);
    avSynchronizer.setRate(playbackRate);
    playerRate = playbackRate;
    if (isAudio())
    {
      audioPlayer.setRate(playbackRate);
    }
    // Returning from a paused rate, for example 0.0 to 1.0, resumes playback through
    // setPlayerOnState.
    if (prev <= 0.1)
    {
      setPlayerOnState();
    }
  }

  public synchronized int setSurface(Surface Surface)
  {
    if (surface == Surface)
    {
      return 0;
    }
    // The surface is stored even without a video player, and createVideoPlayer applies it later.
    surface = Surface;

    if (!isVideo())
    {
      return 0;
    }

    // The surface is swapped and its validity reported while the video player is locked.
    setVideoLock();
    registerSurface(Surface);
    setVideoSurface(Surface);
    setVideoUnlock();

    if (surface != null && surface.isValid())
    {
      setVideoSeekAfterSetSurface();
    }
    return 0;
  }

  public synchronized void setVolume(double Volume)
  {
    // Clamps into the range 0 to Clock.MAX_VOLUME before storing.
    if (Volume > Clock.MAX_VOLUME)
    {
      Volume = Clock.MAX_VOLUME;
    }

    if (Volume < 0)
    {
      Volume = 0;
    }
    volume = Volume;
    doUpdateVolumeOfAudioPlayer();
  }

  /**
   * Seeks only the video track; it dereferences videoSampleSource, so a video track must have been
   * created first.
   */
  public synchronized boolean videoSeek(long seekTime, SeekCallBack seekCallBack)
  {
    setVideoLock();
    avSynchronizer.setVideoPresent();
    long foundTime = videoSampleSource.seek(seekTime, null);
    if (foundTime != -1)
    {
      setVideoFlush();
      setVideoSeek(foundTime, seekCallBack);
    }
    else
    {
      videoRemove();
    }
    setVideoUnlock();

    // On a miss a reapply request is posted here; on a hit, onSeekComplete posts it later.
    if (foundTime == -1)
    {
      thread.removeAndSendMessage(3333);
    }
    return foundTime != -1;
  }

  private void setVideoSeekAfterSetSurface()
  {
  }

  // -----------------------------------------------------------------------------
  // Private

  private void doUpdateVolumeOfAudioPlayer()
  {
    if (isAudio())
    {
      // Muting sends 0.0 but keeps volume; when unmuted, volume is read back so it matches what
      // the audio player reports.
      audioPlayer.setVolume((muted) ? 0.0 : volume);
      if (!muted)
      {
        volume = audioPlayer.getVolume();
      }
    }
  }

  private long getSynchronizerTime()
  {
    long currentTime = avSynchronizer.getCurrentTime();
    return currentTime;
  }

  private boolean isAudio()
  {
    return (audioPlayer != null);
  }

  private boolean isAudioSource()
  {
    return (audioSampleSource != null);
  }

  private boolean isVideo()
  {
    return (videoPlayer != null);
  }

  private boolean isVideoSource()
  {
    return (videoSampleSource != null);
  }

  private void mediaRemove()
  {
    videoRemove();
    audioRemove();
  }

  private void registerSurface(Surface Surface)
  {
    // A null surface and an invalid one are both reported to the synchronizer as invalid.
    if (Surface == null || !Surface.isValid())
    {
      avSynchronizer.setSurfaceInvalid();
    }
    else
    {
      avSynchronizer.setSurfaceValid();
    }
  }

  private void setAudioDestroy()
  {
    if (isAudio())
    {
      audioSampleSource.destroy();
      audioPlayer.destroy();
    }
  }

  private void setAudioFlush()
  {
    if (isAudio())
    {
      audioPlayer.flush();
    }
  }

  private void setAudioLock()
  {
    if (isAudio())
    {
      audioPlayer.lock();
    }
  }

  private void setAudioPause()
  {
    if (isAudio())
    {
      audioPlayer.pause();
    }
  }

  private void setAudioPlay()
  {
    if (audioPlayer != null)
    {
      audioPlayer.play();
    }
  }

  private void setAudioSeek(long seekTime, SeekCallBack seekCallBack)
  {
    if (isAudio())
    {
      // The synchronizer receives the target time and callback before the player starts its seek.
      avSynchronizer.setAudioSeeking(seekTime, seekCallBack);
      audioPlayer.seek();
    }
  }

  private void setAudioUnlock()
  {
    if (isAudio())
    {
      audioPlayer.unlock();
    }
  }

  private void setMediaPresent()
  {
    if (isAudio())
    {
      avSynchronizer.setAudioPresent();
    }
    if (isVideo())
    {
      avSynchronizer.setVideoPresent();
    }
  }

  private void setPlayerDestroy()
  {
    setVideoDestroy();
    setAudioDestroy();
  }

  private void setPlayerFlush()
  {
    setVideoFlush();
    setAudioFlush();
  }

  private void setPlayerLock()
  {
    setVideoLock();
    setAudioLock();
  }

  private void setPlayerOnState()
  {
    // In state 1 a rate at or below 0.1 stops the synchronizer, sets its zero rate and pauses both
    // players; otherwise players play, then the synchronizer starts. State 2 stops and pauses;
    // other states do nothing.
    if (state == 1)
    {
      if (rawPlaybackRate <= 0.1)
      {
        avSynchronizer.stop();
        avSynchronizer.setZeroRate();
        setPlayerPause();
      }
      else
      {
        setPlayerPlay();
        avSynchronizer.start();
      }
    }
    else if (state == 2)
    {
      avSynchronizer.stop();
      setPlayerPause();
    }
  }

  private void setPlayerPause()
  {
    setVideoPause();
    setAudioPause();
  }

  private void setPlayerPlay()
  {
    setVideoPlay();
    setAudioPlay();
  }

  private void setPlayerSeek(long seekTime, SeekCallBack seekCallBack)
  {
    setVideoSeek(seekTime, seekCallBack);
    setAudioSeek(seekTime, seekCallBack);
  }

  private void setPlayerUnlock()
  {
    setVideoUnlock();
    setAudioUnlock();
  }

  private void setVideoDestroy()
  {
    if (isVideo())
    {
      videoSampleSource.destroy();
      videoPlayer.destroy();
    }
  }

  private void setVideoFlush()
  {
    if (isVideo())
    {
      videoPlayer.flush();
    }
  }

  private void setVideoLock()
  {
    if (isVideo())
    {
      videoPlayer.lock();
    }
  }

  private void setVideoPause()
  {
    if (isVideo())
    {
      videoPlayer.pause();
    }
  }

  private void setVideoPlay()
  {
    if (videoPlayer != null)
    {
      videoPlayer.play();
    }
  }

  private void setVideoSeek(long seekTime, SeekCallBack seekCallBack)
  {
    if (isVideo())
    {
      avSynchronizer.setVideoSeeking(seekTime, seekCallBack);
      videoPlayer.seek();
    }
  }

  private void setVideoSurface(Surface Surface)
  {
    if (isVideo())
    {
      videoPlayer.setSurface(Surface);
    }
  }

  private void setVideoUnlock()
  {
    if (isVideo())
    {
      videoPlayer.unlock();
    }
  }

  /**
   * Audio counterpart of videoSeek, with the same lock, search, flush-or-clean and unlock order.
   */
  private synchronized boolean audioSeek(long time, SeekCallBack seekCallback)
  {
    setAudioLock();
    avSynchronizer.setAudioPresent();
    long foundTime = audioSampleSource.seek(time, null);
    if (foundTime != -1)
    {
      setAudioFlush();
      setAudioSeek(foundTime, seekCallback);
    }
    else
    {
      audioRemove();
    }
    setAudioUnlock();

    if (foundTime == -1)
    {
      thread.removeAndSendMessage(3333);
    }
    return foundTime != -1;
  }

  private void videoRemove()
  {
    if (isVideo())
    {
      ((MediaSegmentSource) videoSampleSource).requestFlush();
      videoSampleSource.clean();
    }
  }

  private void audioRemove()
  {
    if (isAudio())
    {
      ((MediaSegmentSource) audioSampleSource).requestFlush();
      audioSampleSource.clean();
    }
  }

  /**
   * Not synchronized, so it reads the synchronizer's time without taking this object's lock.
   */
  public long getCurrentTime()
  {
    long currentTime = getSynchronizerTime();
    return currentTime;
  }

  public synchronized boolean getMuted()
  {
    return muted;
  }

  public synchronized double getPlaybackRate()
  {
    return rawPlaybackRate;
  }

  public synchronized int getState()
  {
    return state;
  }

  public Surface getSurface()
  {
    return surface;
  }

}
