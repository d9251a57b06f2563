/*
 * Receives Yospace analytics callbacks and drives the ad UI. An advert start builds AdItems from
 * its creatives and shows them through AdUiBridge, an advert end clears that UI, and the remaining
 * callbacks only write debug logs.
 */
package com.valsafen.android.internal.yospace2;

import android.util.Log;

import com.valsafen.android.internal.yospace.AdItem;
import com.valsafen.android.internal.yospace.AdUiBridge;
import com.yospace.android.hls.analytic.AnalyticEventListener;
import com.yospace.android.hls.analytic.advert.AdBreak;
import com.yospace.android.hls.analytic.advert.Advert;
import com.yospace.android.hls.analytic.advert.LinearCreative;
import com.yospace.android.hls.analytic.advert.NonLinearCreative;
import com.yospace.android.hls.analytic.advert.StaticResource;
import com.yospace.android.xml.VastPayload;
import com.yospace.android.xml.VmapPayload;

import java.util.ArrayList;
import java.util.List;

public class YospaceAnalyticsListener implements AnalyticEventListener {

  /**
   * Logging in each callback is enabled per this tag through Log.isLoggable at DEBUG level.
   */
  public static final String YOSPACE_DEBUG_TAG = "YOSPACE_DEBUG_TAG";

  private final AdUiBridge uiBridge;

  public YospaceAnalyticsListener(AdUiBridge adUiBridge) {
    uiBridge = adUiBridge;
  }

  @Override
  public void onAdvertBreakEnd(AdBreak advertBreak) {
    // The check avoids building the message string when debug logging for the tag is off.
    if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
      Log.d(YOSPACE_DEBUG_TAG, "onAdvertBreakEnd: " + (advertBreak == null ? "null" : advertBreak));
    }
  }

  @Override
  public void onAdvertBreakStart(AdBreak advertBreak) {
    if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
      Log.d(
        YOSPACE_DEBUG_TAG,
        "onAdvertBreakStart: " + (advertBreak == null ? "null" : advertBreak)
      );
    }
  }

  /**
   * Builds at most two items in a fixed order. First comes a linear item carrying the
   * click-through URL. Then, when the first non-linear creative has a StaticResource, comes a
   * non-linear item with its click-through URL, resource URL and creative id. An advert with
   * neither yields an empty list.
   */
  private ArrayList<AdItem> buildAdItems(Advert advert) {
    ArrayList<AdItem> adItems = new ArrayList<>();
    LinearCreative creative = advert.getLinearCreative();
    if (creative != null) {
      String clickThroughUrl = creative.getVideoClicks().getClickThroughUrl();
      adItems.add(new AdItem("linear", clickThroughUrl, null, null));
    }
    List<NonLinearCreative> creatives = advert.getNonLinearCreatives();
    if (!creatives.isEmpty()) {
      // Only the first non-linear creative is considered; any others are ignored.
      NonLinearCreative nonLinearCreative = creatives.get(0);
      if (nonLinearCreative.getResource() instanceof StaticResource) {
        String clickThroughUrl = nonLinearCreative.getVideoClicks().getClickThroughUrl();
        String resourceUrl = nonLinearCreative.getResource().getUrl();
        String slicerUrl = nonLinearCreative.getId();
        adItems.add(new AdItem("nonlinear", clickThroughUrl, resourceUrl, slicerUrl));
      }
    }
    return adItems;
  }

  @Override
  public void onAdvertEnd(Advert advert) {
    if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
      Log.d(
        YOSPACE_DEBUG_TAG,
        "onAdvertEnd: " + (advert == null ? "null" : advert)
      );
    }
    // Cleared on every advert end, whether or not the advert had items to show.
    uiBridge.clearAdUi();
  }

  @Override
  public void onAdvertStart(Advert advert) {
    if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
      Log.d(
        YOSPACE_DEBUG_TAG,
        "onAdvertStart: " + (advert == null ? "null" : advert)
      );
    }
    // showAdUi is called even when buildAdItems returns an empty list.
    uiBridge.showAdUi(buildAdItems(advert));
  }

  @Override
  public void onTimelineUpdateReceived(VmapPayload vmapPayload) {
    if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
      Log.d(YOSPACE_DEBUG_TAG, "onTimelineUpdateReceived");
    }
  }

  /**
   * Only logs the advert id and both strings; no UI changes are made.
   */
  @Override
  public void onTrackingUrlCalled(Advert advert, String trackingUrl, String resource) {
    if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
      Log.d(
        YOSPACE_DEBUG_TAG,
        "onTrackingUrlCalled:" +
          " advert: " + advert.getId() +
          ", type: " + trackingUrl +
          ", url: " + resource
      );
    }
  }

  @Override
  public void onVastReceived(VastPayload vastPayload) {
    if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
      Log.d(YOSPACE_DEBUG_TAG, "onVastReceived");
    }
  }
}
