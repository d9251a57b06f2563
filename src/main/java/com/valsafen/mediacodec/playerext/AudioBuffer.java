/*
 * AudioTrack subclass that counts frames written and estimates how much audio is still queued, in
 * microseconds, by one of three methods chosen by getAudioLatency. write adds to the frames-in
 * count, the playback head position feeds the frames-out count, and flush and stop reset both
 * counts.
 */
package com.valsafen.mediacodec.playerext;

import android.media.AudioTrack;

import com.valsafen.android.internal.format.FormatUtils;
import com.valsafen.android.internal.util.Platform;

public class AudioBuffer extends AudioTrack
{

  private static final String TAG = "HESP_AudioTrack";

  private long audioFramesIn;
  // AudioTrackからplaybackHeadPositionによって外部に払い出されたフレーム数。
  private long audioFramesOut;
  private int audioFramesOutInternally;
  private int frameLength;

  public AudioBuffer(int streamType,
                     int sampleRateInHz,
                     int channelConfig, int audioFormat,
                     int bufferSizeInBytes, int mode)
  {
    super(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);

    int frames = getChannelCount();
    int bytesPerFrames = FormatUtils.getBytesPerSample(audioFormat);
    // Bytes per frame; for example, if getBytesPerSample returns 2 for two channels, frameLength
    // is 4.
    frameLength = bytesPerFrames * frames;
    initCounters();
  }

  private long getLatencyOnWrittenFrames()
  {
    int playbackHeadPosition = getPlaybackHeadPosition();
    // Only the change since the last reading is added, so the total is kept in a long although the
    // head position is an int.
    audioFramesOut += (playbackHeadPosition - audioFramesOutInternally);
    audioFramesOutInternally = playbackHeadPosition;

    long bufferedFrames = audioFramesIn - audioFramesOut;
    // Example: 48000 frames in, 43200 out, rate 48000 gives 4800 frames, which is 100000
    // microseconds.
    return bufferedFrames * 1000000L / getSampleRate();
  }

  private long getDefaultLatency()
  {
    return 80000L; // 80 ms
  }

  private long getSimpleLatency()
  {
    int audioTrackFrames = getBufferSizeInFrames();
    // Example: 4096 frames at 48000 Hz gives 85333 microseconds.
    return audioTrackFrames * 1000000L / getSampleRate();
  }

  private void initCounters()
  {
    audioFramesIn = 0;
    audioFramesOut = 0;
    audioFramesOutInternally = 0;
  }

  @Override
  public void flush()
  {
    super.flush();
    initCounters();
  }

  public long getAudioLatency(int type)
  {
    switch (type)
    {
      case 0:
        return getDefaultLatency();
      case 1:
        return getSimpleLatency();
      case 2:
        return getLatencyOnWrittenFrames();
    }
    // An unknown type reports 0.
    return 0;
  }

  public long getAudioFramesIn()
  {
    return audioFramesIn;
  }

  @Override
  public int getBufferSizeInFrames()
  {
    // Falls back to the native frame count where the platform lacks getBufferSizeInFrames.
    return Platform.supportsBufferSizeInFrames() ?
        super.getBufferSizeInFrames() :
        super.getNativeFrameCount();
  }

  @Override
  public void stop()
  {
    super.stop();
    initCounters();
  }

  @Override
  public int write(byte[] audioData, int offsetInBytes, int sizeInBytes)
  {
    // Counts whole frames from the requested size before writing, whatever the write returns; a
    // partial frame is dropped by integer division.
    audioFramesIn += sizeInBytes / frameLength;
    return super.write(audioData, offsetInBytes, sizeInBytes);
  }

}
