/*
 * Audio form of Decoder: on a format change it chooses whether the codec can be kept, sends
 * end-of-stream samples to checkStreamEnd, and reports channel count and sample rate to the
 * synchronizer only when they change. DRM ready and wait states are passed to the synchronizer as
 * audio DRM start and wait.
 */
package com.valsafen.mediacodec.playerext;

import android.media.MediaFormat;

import androidx.annotation.NonNull;

import com.valsafen.android.api.settings.DecoderType;
import com.valsafen.android.internal.drm.DefaultDrmController;
import com.valsafen.android.internal.format.EncryptionInfo;
import com.valsafen.android.internal.format.FormatUtils;
import com.valsafen.android.internal.sample.MediaSample;
import com.valsafen.mediacodec.metrics.HespMetricsCollector;

public class AudioDecoder extends Decoder
{

  private static final String TAG = "THEO_AudioDecoder";
  private int dispatchChannelsNumber = 0;
  private int dispatchSamplerate = 0;

  public static final boolean USING_KEEP_DECODER_ON_EQUAL_FORMATS = true;

  public AudioDecoder(AVSynchronizer Synchronizer, DefaultDrmController DrmController)
  {
    super(Synchronizer, DrmController, TAG);
  }

  @Override
  @NonNull
  public DecoderType getType()
  {
    return DecoderType.AUDIO;
  }

  @Override
  public boolean isAudio()
  {
    return true;
  }

  @Override
  public boolean isVideo()
  {
    return false;
  }

  @Override
  public int checkDecoderCanBeKept(EncryptionInfo newFormat)
  {
    int action;
    // Counted on every call, whatever the outcome.
    HespMetricsCollector.getCollector().increaseAudioDecoderResets();
    if (FormatUtils.isSameFormat(newFormat, currentRawFormat) && !drmReset)
    {
      action = 0;
    }
    else
    {
      action = 1;
    }
    // A flush since the last call turns the result into 4, and a DRM reset overrides everything
    // with 2; for example same format, flushed, no reset gives 4.
    action = (flushed) ? 4 : action;
    // Cleared on each call, so the flush result is reported once.
    flushed = false;
    return (drmReset) ? 2 : action;
  }

  @Override
  public int decodeSample(MediaSample sample)
  {
    if (sample.isEndOfStream())
    {
      return checkStreamEnd();
    }
    else
    {
      return super.decodeSample(sample);
    }
  }

  @Override
  public void dispatchFormat()
  {
    // Nothing is sent when this format object was already dispatched or no format exists yet.
    if (dispatchFormat == currentRawFormat || currentRawFormat == null)
    {
      return;
    }
    if (USING_KEEP_DECODER_ON_EQUAL_FORMATS)
    {
      int channels = currentRawFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
      int samplerate = currentRawFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
      // prevent dispatch if raw formats are the same
      if ((channels != dispatchChannelsNumber || samplerate != dispatchSamplerate)
          && channels > 0 && samplerate > 0)
      {
        dispatchChannelsNumber = channels;
        dispatchSamplerate = samplerate;
      }
      else
      {

        return;
      }
    }
    dispatchFormat = currentRawFormat;
    synchronizer.dispatchAudioFormat(
        dispatchChannelsNumber,
        dispatchSamplerate,
        synchronizer.getAudioDuration()
    );
  }

  @Override
  public void handleOutputFormat(MediaFormat newFormat)
  {
    EncryptionInfo newOutputFormat = new EncryptionInfo(newFormat);

    // The stored output format is replaced only when none exists or the new one differs by
    // isEqualFormat.
    if (currentOutputFormat == null || !FormatUtils.isEqualFormat(newOutputFormat, currentOutputFormat))
    {
      currentOutputFormat = newOutputFormat;
    }
  }

  @Override
  public void setDrmReady()
  {
    synchronizer.audioDrmStart();
  }

  @Override
  public void setDrmWait()
  {
    synchronizer.audioDrmWait();
  }

}
