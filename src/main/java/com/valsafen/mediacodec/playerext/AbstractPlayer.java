/*
 * Base for per-track players that pull samples from a SampleSource, feed them to a Decoder and
 * render decoded output on their own PlayerThread. Play, seek, new samples, synchronizer events
 * and some decode results each post message 2222, and processPlay then renders pending output,
 * collects decoded results, fetches a sample if none is held and decodes it, leaving timing,
 * empty-source and end-of-stream handling to subclasses. player_state starts at 2; play() sets 1,
 * performSeek sets 3, and destroy or onQuit set 4. The thread exists only after start(), which
 * lock, unlock and the command methods rely on.
 */
package com.valsafen.mediacodec.playerext;

import com.valsafen.android.internal.sample.MediaSample;
import com.valsafen.mediacodec.source.SampleSource;
import com.valsafen.mediacodec.source.TrackInfoProvider;

abstract class AbstractPlayer implements PlayerConstants, PlayerThread.PlayerThreadListener,
    TrackInfoProvider.TrackInfoProviderListener
{
  private final int thread_priority;
  private final String TAG;

  /**
   * Volatile because the player thread reads it in processPlay and onSamplesAdded while commands
   * write it under the object lock.
   */
  public volatile int player_state;
  public AVSynchronizer synchronizer = null;
  public SampleSource sampleSource = null; // video or audio
  public Decoder hespDecoder;
  public PlayerThread thread;
  public boolean shouldOutput;
  /**
   * Holds a sample across passes when decoding did not consume it, so the same sample is retried
   * on the next pass.
   */
  private MediaSample currentSample;
  /**
   * Set by flush() and consumed by the next processPlay pass.
   */
  private volatile boolean flushed;

  public abstract boolean isVideo();

  public abstract boolean isAudio();

  public AbstractPlayer(Decoder Decoder, AVSynchronizer Synchronizer, TrackInfoProvider TrackInfo,
                        int priority, String name)
  {
    TAG = name;
    thread_priority = priority;
    synchronizer = Synchronizer;
    TrackInfo.setListener(this);
    sampleSource = TrackInfo.getSampleSource();
    currentSample = null;
    hespDecoder = Decoder;
    shouldOutput = false;
    player_state = 2;
    thread = null;
  }

  public synchronized void destroy()
  {
    if (isStateForDestroyCommand())
    {
      player_state = 4;
      performDestroy();
      // With a thread, quitting it leads to onQuit, which destroys the decoder; without one the
      // decoder is destroyed here directly.
      if (thread != null)
      {
        thread.quit();
      }
      else
      {
        hespDecoder.destroy();
      }
    }
  }

  public void flush()
  {
    flushed = true;
    hespDecoder.flush();
  }

  public void lock()
  {
    performLock();
    thread.lock();
  }

  @Override
  public synchronized void onQuit()
  {
    hespDecoder.destroy();
    player_state = 4;
  }

  @Override
  public void onSamplesAdded(boolean firstSample)
  {
    // New samples wake the thread only while playing or seeking, or when output is forced.
    if (isStateForPlaying() || shouldOutput)
    {
      thread.removeAndSendMessage(2222);
    }
  }

  public synchronized void pause()
  {
    // 再生状態はplaying
    if (isStateForPauseCommand())
    {
      performPause();
      player_state = 2;
      // Pausing also drops any pending processing request.
      thread.removeMessage(2222);
    }
  }

  public void performSeek()
  {
    // The held sample is discarded so decoding restarts from the source's new position.
    currentSample = null;
    player_state = 3;
    thread.removeAndSendMessage(2222);
  }

  public synchronized void play()
  {
    // 再生状態はpause
    if (isStateForPlayCommand())
    {
      performPlay();
      player_state = 1;
      thread.removeAndSendMessage(2222);
    }
  }

  public synchronized void seek()
  {
    //再生状態はplaying/pause/seeking
    if (isStateForSeekCommand())
    {
      performSeek();
    }
  }

  public abstract void seekFinished();

  public void start()
  {
    if (thread == null)
    {
      thread = new PlayerThread(this, thread_priority, TAG + ((isVideo())?"_V":"_A"));
      thread.start();
    }
  }

  public void unlock()
  {
    performUnlock();
    thread.unlock();
  }


  private boolean isStateForDestroyCommand()
  {
    // 再生状態がquit以外
    return player_state != 4;
  }

  private boolean isStateForPauseCommand()
  {
    // 再生状態はplaying
    return player_state == 1;
  }

  private boolean isStateForPlayCommand()
  {
    // 再生状態はpause
    return player_state == 2;
  }

  public boolean isStateForPlaying()
  {
    // 再生状態はplaying/seeking
    return (player_state == 1 || player_state == 3);
  }

  public boolean isStateForSeekCommand()
  {
    // 再生状態はplaying/pause/seeking
    return (player_state == 1 || player_state == 2 || player_state == 3);
  }

  @Override
  public void handleMessage(int message)
  {
    switch (message)
    {
      case 2222:
        processPlay();
        break;
    }
  }

  private boolean processDecodedResults()
  {
    return hespDecoder.getDecodedResult() == 0;
  }

  private boolean processDecodingSample()
  {
    // Returns true only for codes 0 and 1; code 1 keeps the sample unless the synchronizer handles
    // it, 5 and 6 drop it and reschedule, and any other code keeps it for retry.
    int error = hespDecoder.decodeSample(currentSample);
    switch (error)
    {
      case 0:
        currentSample = null;
        return true;
      case 1:
        handleSurfaceInvalid(currentSample);
        return true;
      case 7:
        currentSample = null;
        processStreamEnd();
        break;
      case 5:
      case 6:
        currentSample = null;
        thread.removeAndSendMessage(2222);
        break;
    }
    return false;
  }

  private void processPlay() {
    // A pass after a flush only clears the held sample; processing resumes on the next posted
    // message.
    if (flushed)
    {
      flushed = false;
      currentSample = null;
      return;
    }

    // audio always renders; video only while playing or when output is forced
    if (isAudio())
    {
      processRender();
    }
    else
    {
      if (isStateForPlaying() || shouldOutput)
      {
        processRender();
      }
    }

    processDecodedResults();

    if (currentSample == null)
    {
      currentSample = sampleSource.getSample();
    }
    if (currentSample != null)
    {
      processDecodingSample();
      processDelay();
    }
    else
    {
      processNoSamples();
    }
  }

  public abstract void processDelay();
  public abstract boolean processNoSamples();
  public abstract int renderSample();
  public abstract void processStreamEnd();

  public void performPlay()
  {
  }

  public void performPause()
  {
  }

  public void performDestroy()
  {
  }

  public void performLock() {
  }

  public void performUnlock() {
  }

  private boolean processRender()
  {
    // renderSample is called only when the decoder reports output.
    return hespDecoder.hasOutput() && renderSample() == 0;
  }

  public void handleSurfaceInvalid(MediaSample sample)
  {
    // The sample is dropped only when the synchronizer reports it handled the invalid surface.
    if (synchronizer.handleInvalidSurface(sample))
    {
      currentSample = null;
    }
  }


  @Override
  public void onStart() {
  }

  public void onSynchroEvent()
  {
    thread.removeAndSendMessage(2222);
  }


}
