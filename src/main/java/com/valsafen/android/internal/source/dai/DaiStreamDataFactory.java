/*
 * Builds the three payload shapes the bridge sends to the page: error, ad event and stream loaded.
 */
package com.valsafen.android.internal.source.dai;

import java.util.List;

public class DaiStreamDataFactory {

  public static DaiStreamData createDaiErrorStreamData(String error) {
    // Each method sets only its own fields and leaves the rest null; none of them sets
    // manifestFormat.
    return new DaiStreamData(null, null, error, null, null, null, null);
  }

  public static DaiStreamData createDaiEventStreamData(
      DaiAdProgressData adProgressData,
      List<DaiCuePoint> cuePoints,
      String streamId
  ) {
    return new DaiStreamData(adProgressData, cuePoints, null, null, streamId, null, null);
  }

  public static DaiStreamData createDaiLoadedStreamData(String url, List<DaiSubtitle> subtitles) {
    return new DaiStreamData(null, null, null, null, null, subtitles, url);
  }
}
