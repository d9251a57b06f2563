/*
 * Optional settings for an Input: video, audio and program map table PIDs plus SPS and PPS NAL
 * bytes, all nullable.
 */
package com.valsafen.android.internal.theomux;

import androidx.annotation.Nullable;

public class InputMetadata {

  @Nullable public Short videoPid;
  @Nullable public Short audioPid;
  @Nullable public byte[] spsNal;
  @Nullable public byte[] ppsNal;
  @Nullable public Short programMapTablePid;
}
