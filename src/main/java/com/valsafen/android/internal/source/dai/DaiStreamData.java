/*
 * One payload serialized by the bridge for the page's event handler. Ad events fill progress, cue
 * points and stream id, errors fill the message, and a loaded stream fills url and subtitles,
 * while the factory leaves every other field null.
 */
package com.valsafen.android.internal.source.dai;

import java.util.List;

public class DaiStreamData {

  private DaiAdProgressData adProgressData;
  private List<DaiCuePoint> cuePoints;
  private String errorMessage;
  private String manifestFormat;
  private String streamId;
  private List<DaiSubtitle> subtitles;
  private String url;

  public DaiStreamData(
      DaiAdProgressData adProgressData,
      List<DaiCuePoint> cuePoints,
      String errorMessage,
      String manifestFormat,
      String streamId,
      List<DaiSubtitle> subtitles,
      String url
  ) {
    this.adProgressData = adProgressData;
    this.cuePoints = cuePoints;
    this.errorMessage = errorMessage;
    this.manifestFormat = manifestFormat;
    this.streamId = streamId;
    this.subtitles = subtitles;
    this.url = url;
  }
}
