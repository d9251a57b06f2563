/*
 * Gathers the player options taken from a ValsaFenConfig into one immutable object, with a fixed
 * library location and an optional nested cast configuration. fromValsaFenConfig passes the config
 * getters to the constructor in order, together with a separately supplied Chromecast app id. The
 * constructor stores each value as given, except the two cast inputs, which createCastConfig folds
 * into a CastConfig or leaves as null.
 */
package com.valsafen.android.internal.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.ads.AdsConfiguration;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.player.NetworkConfiguration;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.ui.UIConfiguration;
import com.valsafen.android.api.verizonmedia.VerizonMediaConfiguration;

import java.util.List;

public class PlayerOptions {

  /**
   * Always the constant assigned in the constructor; no parameter changes it.
   */
  private final String libraryLocation;

  @NonNull private final List<AnalyticsDescription> analytics;

  @Nullable private final CastConfig cast;

  @Nullable private final AdsConfiguration ads;

  @Nullable private final UIConfiguration ui;

  @Nullable private final Double liveOffset;

  @Nullable private final Boolean hlsDateRange;

  @Nullable private final VerizonMediaConfiguration verizonMedia;

  @Nullable private final String license;

  @Nullable private final String licenseUrl;

  @Nullable private final NetworkConfiguration networkConfiguration;

  public PlayerOptions(
      @NonNull List<AnalyticsDescription> analytics,
      @Nullable String castConfig,
      @Nullable AdsConfiguration ads,
      @Nullable UIConfiguration ui,
      @NonNull CastStrategy castStrategy,
      @Nullable Double liveOffset,
      @Nullable Boolean hlsDateRange,
      @Nullable VerizonMediaConfiguration verizonMedia,
      @Nullable String license,
      @Nullable String licenseUrl,
      @Nullable NetworkConfiguration networkConfiguration) {
    this.libraryLocation = "valsafen/";
    this.analytics = analytics;
    this.cast = createCastConfig(castConfig, castStrategy);
    this.ads = ads;
    this.ui = ui;
    this.liveOffset = liveOffset;
    this.hlsDateRange = hlsDateRange;
    this.verizonMedia = verizonMedia;
    this.license = license;
    this.licenseUrl = licenseUrl;
    this.networkConfiguration = networkConfiguration;
  }

  private CastConfig createCastConfig(String castConfig, CastStrategy castStrategy) {
      // && binds tighter than ||, so a CastConfig is built when the app id is non-null and not
      // equal to the empty string, or whenever a strategy is given, in which case the app id may
      // be null or empty. With a null app id and a null strategy the result is null.
      if (castConfig != null && !castConfig.equals("") || castStrategy != null) {
          // The app id is wrapped unchanged, even when it is null or empty.
          return new CastConfig(new CastConfig.ChromecastAppId(castConfig), castStrategy);
      }
      return null;
  }

  public static PlayerOptions fromValsaFenConfig(ValsaFenConfig config, String castConfig) {
    return new PlayerOptions(
      config.getAnalytics(),
      castConfig,
      config.getAds(),
      config.getUi(),
      config.getCastStrategy(),
      config.getLiveOffset(),
      config.isHlsDateRange(),
      config.getVerizonMediaConfiguration(),
      config.getLicense(),
      config.getLicenseUrl(),
      config.getNetworkConfiguration()
    );
  }

  /**
   * Pairs the Chromecast app id wrapper with the cast strategy; only createCastConfig builds one,
   * through the private constructor.
   */
  public static class CastConfig {

    private final ChromecastAppId chromecast;

    private final CastStrategy strategy;

    private CastConfig(
        ChromecastAppId chromecast,
        CastStrategy strategy) {
      this.chromecast = chromecast;
      this.strategy = strategy;
    }

    /**
     * Holds the app id in its own object, and its private constructor limits creation to the
     * enclosing classes.
     */
    public static class ChromecastAppId {
      private final String appID;

      private ChromecastAppId(String appID) {
        this.appID = appID;
      }
    }
  }
}
