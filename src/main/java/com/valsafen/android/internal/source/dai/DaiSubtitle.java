/*
 * One subtitle track's language with its TTML and WebVTT values, read from the stream player's
 * metadata maps.
 */
package com.valsafen.android.internal.source.dai;

public class DaiSubtitle {

  private String language;
  private String ttml;
  private String webvtt;

  public DaiSubtitle(
      String language,
      String ttml,
      String webvtt
  ) {
    this.language = language;
    this.ttml = ttml;
    this.webvtt = webvtt;
  }
}
