/*
 * Holds the descriptive properties of one video rendition and turns them into a player Format.
 * toExoFormat builds a video container format from the stored fields and, when a PSSH string is
 * present, attaches it as Widevine DRM init data. The getters return the same values unchanged.
 */
package com.valsafen.android.internal.playback2;

import android.util.Base64;

import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.drm.DrmInitData;

public class MediaFormatInfo {
  private String pssh;
  private final String containerMimeType;
  private final String sampleMimeType;
  private final int bitrate;
  private final String codecs;
  private final float frameRate;
  private int width;
  private int height;

  private MediaFormatInfo(String containerMimeType, String sampleMimeType, String codecs, int bitrate, float frameRate, int width, int height, String pssh) {
    this.containerMimeType = containerMimeType;
    this.sampleMimeType = sampleMimeType;
    this.codecs = codecs;
    this.bitrate = bitrate;
    this.frameRate = frameRate;
    this.width = width;
    this.height = height;
    this.pssh = pssh;
  }

  /**
   * The given id becomes the Format id, and initialization data and container features are left
   * empty (null and 0).
   */
  public Format toExoFormat(String id) {
    Format format = Format.createVideoContainerFormat(
            id,
            this.containerMimeType,
            this.sampleMimeType,
            this.codecs,
            bitrate,
            width,
            height,
            frameRate,
            /* initializationData= */ null,
            /* containerFeatures= */ 0);
    // pssh is read as Base64 text, and Base64.decode throws IllegalArgumentException on malformed
    // input, so a bad value fails here. copyWithDrmInitData returns a new Format that carries the
    // Widevine scheme data tagged with the container MIME type.
    if(pssh != null) {
      format = format.copyWithDrmInitData(
              new DrmInitData(
                      new DrmInitData.SchemeData[]{
                              new DrmInitData.SchemeData(
                                      C.WIDEVINE_UUID,
                                      containerMimeType,
                                      Base64.decode(pssh, Base64.DEFAULT),
                                      true)}));
    }
    return format;
  }

  public int getBitrate() {
    return bitrate;
  }

  public String getCodecs() {
    return codecs;
  }

  public String getContainerMimeType() {
    return containerMimeType;
  }

  public float getFrameRate() {
    return frameRate;
  }

  public int getHeight() {
    return height;
  }

  /**
   * Returns the raw Base64 string, not decoded bytes; null means toExoFormat attaches no DRM data.
   */
  public String getPssh() {
    return pssh;
  }

  public String getSampleMimeType() {
    return sampleMimeType;
  }

  public int getWidth() {
    return width;
  }


}
