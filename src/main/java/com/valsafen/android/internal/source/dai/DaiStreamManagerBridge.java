/*
 * Links DaiManager and page script in both directions. Outbound, loadUrl, onAdEvent and onError
 * build a DaiStreamData, serialize it to JSON and run a call on the page's daiAndroidEventHandler.
 * Inbound, the @JavascriptInterface methods are called from page script; requestStream, reset,
 * processTimedMetadata and unload post their work to the main thread, while
 * requestSnapbackSeekTime answers directly. After unload runs, daiManager is null and inbound
 * calls do nothing.
 */
package com.valsafen.android.internal.source.dai;

import android.webkit.JavascriptInterface;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdProgressInfo;
import com.google.ads.interactivemedia.v3.api.CompanionAd;
import com.google.ads.interactivemedia.v3.api.CuePoint;
import com.google.ads.interactivemedia.v3.api.StreamManager;
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration;
import com.valsafen.android.internal.source.google.GoogleAd;
import com.valsafen.android.internal.source.google.GoogleAdPodInfo;
import com.valsafen.android.internal.source.google.GoogleCompanionAd;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DaiStreamManagerBridge {

  /**
   * Name of the page object whose loadUrl, onAdEvent and onError functions receive each payload.
   */
  private static final String DAI_ANDROID_EVENT_HANDLER =
      "daiAndroidEventHandler";
  /**
   * Every inbound call except requestSnapbackSeekTime is posted through this, and unload clears
   * its queue.
   */
  private final ThreadUtil mainThreadUtil = ThreadUtil.createMainThreadUtil();

  private DaiManager daiManager;
  private JavaScript javaScript;

  /**
   * Only these types reach the page; onAdEvent returns early for any other.
   */
  private List<AdEvent.AdEventType> forwardableEvents = new ArrayList<>(Arrays.asList(
      AdEvent.AdEventType.AD_BREAK_STARTED,
      AdEvent.AdEventType.AD_BREAK_ENDED,
      AdEvent.AdEventType.AD_PERIOD_STARTED,
      AdEvent.AdEventType.AD_PERIOD_ENDED,
      AdEvent.AdEventType.AD_PROGRESS,
      AdEvent.AdEventType.CUEPOINTS_CHANGED,
      AdEvent.AdEventType.CLICKED,
      AdEvent.AdEventType.STARTED,
      AdEvent.AdEventType.FIRST_QUARTILE,
      AdEvent.AdEventType.MIDPOINT,
      AdEvent.AdEventType.THIRD_QUARTILE,
      AdEvent.AdEventType.COMPLETED
  ));

  public DaiStreamManagerBridge(DaiManager daiManager, JavaScript javaScript) {
    this.daiManager = daiManager;
    this.javaScript = javaScript;
  }

  /**
   * Keeps only the resource value, height and width of each companion; the other GoogleCompanionAd
   * slots stay null.
   */
  private List<GoogleCompanionAd> extractCompanionAds(List<CompanionAd> companionAds) {
    List<GoogleCompanionAd> ads = new ArrayList<>();
    for (CompanionAd companionAd : companionAds) {
      ads.add(new GoogleCompanionAd(
          null, companionAd.getResourceValue(), null,
          companionAd.getHeight(), companionAd.getWidth()));
    }
    return ads;
  }

  /**
   * Returns null for events without an ad; otherwise it copies the IMA ad field by field,
   * converting companions first.
   */
  private GoogleAd extractDaiAd(Ad ad) {
    if (ad == null) {
      return null;
    }
    final List<GoogleCompanionAd> companionAds = extractCompanionAds(ad.getCompanionAds());
    return new GoogleAd(
        ad.getAdId(),
        new GoogleAdPodInfo(ad.getAdPodInfo()),
        ad.getAdSystem(),
        ad.getAdvertiserName(),
        null,
        companionAds,
        ad.getCreativeAdId(),
        ad.getDealId(),
        ad.getDescription(),
        ad.getDuration(),
        ad.getTitle(),
        ad.getUniversalAdIdRegistry(),
        ad.getUniversalAdIdValue(),
        ad.getVastMediaHeight(),
        ad.getVastMediaWidth(),
        ad.getAdWrapperIds(),
        ad.getAdWrapperSystems(),
        ad.getAdWrapperCreativeIds()
    );
  }

  private DaiAdProgressData extractDaiAdProgressData(AdProgressInfo adProgressInfo) {
    if (adProgressInfo == null) {
      return null;
    }
    return new DaiAdProgressData(
        adProgressInfo.getAdBreakDuration(),
        adProgressInfo.getAdPeriodDuration(),
        adProgressInfo.getAdPosition(),
        adProgressInfo.getCurrentTime(),
        adProgressInfo.getDuration(),
        adProgressInfo.getTotalAds()
    );
  }

  private List<DaiCuePoint> extractDaiCuePoints(List<CuePoint> cuePoints) {
    List<DaiCuePoint> output = new ArrayList<>();
    for (CuePoint cuePoint : cuePoints) {
      output.add(
          new DaiCuePoint(
              cuePoint.getStartTime(),
              cuePoint.getEndTime(),
              cuePoint.isPlayed()
          )
      );
    }
    return output;
  }

  /**
   * Reads the keys language, ttml and webvtt from each map; a missing key leaves that field null.
   */
  private List<DaiSubtitle> extractSubtitles(List<HashMap<String, String>> subtitleMetadata) {
    List<DaiSubtitle> output = new ArrayList<>();
    for (HashMap<String, String> subtitle : subtitleMetadata) {
      output.add(
          new DaiSubtitle(
              subtitle.get("language"),
              subtitle.get("ttml"),
              subtitle.get("webvtt")
          )
      );
    }
    return output;
  }

  public void loadUrl(String url, List<HashMap<String, String>> subtitleMetadata) {
    DaiStreamData stream = DaiStreamDataFactory
        .createDaiLoadedStreamData(url, extractSubtitles(subtitleMetadata));
    // Builds a call such as daiAndroidEventHandler.loadUrl({...}); the JSON text is inserted
    // directly as a script literal.
    javaScript.execute(
        DAI_ANDROID_EVENT_HANDLER + ".loadUrl("
            + ValsaFenSerializer.toJson(stream)
            + ");"
    );
  }

  public void onAdEvent(AdEvent.AdEventType type, StreamManager streamManager, Ad ad) {
    if (!forwardableEvents.contains(type)) {
      return;
    }

    // Single quotes make the name a script string, giving for example
    // daiAndroidEventHandler.onAdEvent('AD_PROGRESS', {...}, {...});
    String adEvent = "'" + type.name() + "'";
    // Progress, cue points and stream id are read from the stream manager when the event arrives,
    // so the caller must pass a non-null one.
    DaiStreamData stream = DaiStreamDataFactory.createDaiEventStreamData(
        extractDaiAdProgressData(streamManager.getAdProgressInfo()),
        extractDaiCuePoints(streamManager.getCuePoints()),
        streamManager.getStreamId()
    );
    GoogleAd googleAd = extractDaiAd(ad);
    javaScript.execute(
        DAI_ANDROID_EVENT_HANDLER
            + ".onAdEvent(" + adEvent + ", "
            + ValsaFenSerializer.toJson(stream) + ", "
            + ValsaFenSerializer.toJson(googleAd) + ");"
    );
  }

  /**
   * Error payloads carry only the message; every other DaiStreamData field is null.
   */
  public void onError(String error) {
    DaiStreamData stream = DaiStreamDataFactory.createDaiErrorStreamData(error);
    javaScript.execute(
        DAI_ANDROID_EVENT_HANDLER + ".onError("
            + ValsaFenSerializer.toJson(stream)
            + ");"
    );
  }

  @JavascriptInterface
  public void processTimedMetadata(final String id) {
    // Page calls arrive off the main thread, and posting moves the manager's view and IMA work
    // onto it. daiManager is checked when the task runs, since unload may have cleared it by then.
    mainThreadUtil
        .post(new Runnable() {
          @Override
          public void run() {
            if (daiManager != null) {
              daiManager.processTimedMetadata(id);
            }
          }
        });
  }

  /**
   * Answers synchronously on the calling thread because the page needs the value back; a result of
   * 120.0 returns "120.0", and no snapback returns null.
   */
  @JavascriptInterface
  public String requestSnapbackSeekTime(double streamTime) {
    Double snapbackSeekTime = null;
    if (daiManager != null) {
      snapbackSeekTime = daiManager
          .requestSnapbackSeekTime(streamTime);
    }
    return snapbackSeekTime != null ? snapbackSeekTime.toString() : null;
  }

  @JavascriptInterface
  public void requestStream(String googleDaiConfigurationString) {
    // The JSON is parsed on the calling thread before posting, so only the parsed configuration
    // crosses to the main thread.
    final GoogleDaiConfiguration googleDaiConfiguration =
        ValsaFenSerializer
            .fromJson(googleDaiConfigurationString, GoogleDaiConfiguration.class);
    mainThreadUtil
        .post(new Runnable() {
          @Override
          public void run() {
            if (daiManager != null) {
              daiManager.requestStream(googleDaiConfiguration);
            }
          }
        });
  }

  @JavascriptInterface
  public void reset() {
    mainThreadUtil
        .post(new Runnable() {
          @Override
          public void run() {
            if (daiManager != null) {
              daiManager.reset();
            }
          }
        });
  }

  @JavascriptInterface
  public void unload() {
    // Posted to the main thread like the other calls. Queued callbacks are cleared first, so no
    // pending requestStream or reset runs against the torn-down manager.
    mainThreadUtil.clearCallbacksAndMessages();
    mainThreadUtil
        .post(new Runnable() {
          @Override
          public void run() {
            if (daiManager != null) {
              daiManager.unload();
            }
            // Both references are cleared even if the manager was already gone, so later posted
            // tasks find null and do nothing.
            daiManager = null;
            javaScript = null;
          }
        });
  }
}
