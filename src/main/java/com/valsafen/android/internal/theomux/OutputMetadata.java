/*
 * Describes the streams behind an Output: video and audio PIDs, codec names, SPS and PPS NAL
 * bytes, first decode and presentation timestamps, program map table PID and frame rate. The
 * constructor copies each argument into a public mutable field. The PIDs are primitive shorts
 * here, unlike the nullable Short fields in InputMetadata, so they always hold a value.
 */
package com.valsafen.android.internal.theomux;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OutputMetadata {
  public short videoPid;
  public short audioPid;
  @Nullable public String videoCodec;
  @Nullable public String audioCodec;
  @Nullable public byte[] spsNal;
  @Nullable public byte[] ppsNal;
  @NonNull public TimestampWithBase firstDecodeTimestamp;
  @NonNull public TimestampWithBase firstPresentationTimestamp;
  @Nullable public TimestampWithBase firstVideoPresentationTimestamp;
  public short programMapTablePid;
  /**
   * A boxed Double, so unlike the primitive fields it can hold null.
   */
  @Nullable public Double videoFrameRate;

  public OutputMetadata(
      short videoPid,
      short audioPid,
      @Nullable String videoCodec,
      @Nullable String audioCodec,
      @Nullable byte[] spsNal,
      @Nullable byte[] ppsNal,
      @NonNull TimestampWithBase firstDecodeTimestamp,
      @NonNull TimestampWithBase firstPresentationTimestamp,
      @Nullable TimestampWithBase firstVideoPresentationTimestamp,
      short programMapTablePid,
      @Nullable Double videoFrameRate) {
    this.videoPid = videoPid;
    this.audioPid = audioPid;
    this.videoCodec = videoCodec;
    this.audioCodec = audioCodec;
    this.spsNal = spsNal;
    this.ppsNal = ppsNal;
    this.firstDecodeTimestamp = firstDecodeTimestamp;
    this.firstPresentationTimestamp = firstPresentationTimestamp;
    this.firstVideoPresentationTimestamp = firstVideoPresentationTimestamp;
    this.programMapTablePid = programMapTablePid;
    this.videoFrameRate = videoFrameRate;
  }
}
