/*
 * One IMA cue point's start, end and played flag, copied for the cue point list sent to the page.
 */
package com.valsafen.android.internal.source.dai;

public class DaiCuePoint {

  private Double startTime;
  private Double endTime;
  private Boolean played;

  public DaiCuePoint(
      Double startTime,
      Double endTime,
      Boolean played
  ) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.played = played;
  }
}
