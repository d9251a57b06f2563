/*
 * Holds one snapshot of ad-break progress copied from the IMA SDK's AdProgressInfo by the bridge,
 * so it can be serialized into the ad-event payload sent to page script.
 */
package com.valsafen.android.internal.source.dai;

public class DaiAdProgressData {

  private Double adBreakDuration;
  private Double adPeriodDuration;
  private Integer adPosition;
  private Double currentTime;
  private Double duration;
  private Integer totalAds;

  public DaiAdProgressData(
      Double adBreakDuration,
      Double adPeriodDuration,
      Integer adPosition,
      Double currentTime,
      Double duration,
      Integer totalAds
  ) {
    this.adBreakDuration = adBreakDuration;
    this.adPeriodDuration = adPeriodDuration;
    this.adPosition = adPosition;
    this.currentTime = currentTime;
    this.duration = duration;
    this.totalAds = totalAds;
  }
}
