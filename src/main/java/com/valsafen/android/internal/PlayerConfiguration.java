/*
 * Gathers everything needed to start a player into one object whose fields are all final:
 * analytics, ads, UI, Verizon Media settings, license and license URL, live offset, the HLS
 * date-range flag, and an optional cast setup. fromValsaFenConfig copies these values from a
 * ValsaFenConfig and adds a Chromecast app id passed in separately. The constructor stores each
 * value as given except cast, which attemptToCreateCast either builds or leaves null.
 */
package com.valsafen.android.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.ads.AdsConfiguration;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.ui.UIConfiguration;
import com.valsafen.android.api.verizonmedia.VerizonMediaConfiguration;

import java.util.List;

public class PlayerConfiguration {
    /**
     * Always "valsafen/", set in the constructor, with no parameter to change it.
     */
    private final String libraryLocation;
    @NonNull
    private final List<AnalyticsDescription> analytics;
    /**
     * Null exactly when attemptToCreateCast found neither a non-empty app id nor a strategy.
     */
    @Nullable
    private final CastConfiguration cast;
    @Nullable
    private final AdsConfiguration ads;
    @Nullable
    private final VerizonMediaConfiguration verizonMedia;
    @Nullable
    private final UIConfiguration ui;
    @Nullable
    private final String license;
    @Nullable
    private final String licenseUrl;
    @Nullable
    private final Double liveOffset;
    @Nullable
    private final Boolean hlsDateRange;

    public PlayerConfiguration(
            @NonNull List<AnalyticsDescription> analytics,
            @Nullable String chromecastAppId,
            @Nullable AdsConfiguration ads,
            @Nullable UIConfiguration ui,
            @NonNull CastStrategy castStrategy,
            @Nullable Double liveOffset,
            @Nullable Boolean hlsDateRange,
            @Nullable VerizonMediaConfiguration verizonMedia,
            @Nullable String license,
            @Nullable String licenseUrl
    ) {
        this.libraryLocation = "valsafen/";
        this.analytics = analytics;
        // The constructor marks castStrategy @NonNull, but the helper still tests it for null, so
        // a null strategy passed at run time is handled.
        this.cast = attemptToCreateCast(chromecastAppId, castStrategy);
        this.ads = ads;
        this.ui = ui;
        this.liveOffset = liveOffset;
        this.hlsDateRange = hlsDateRange;
        this.verizonMedia = verizonMedia;
        this.license = license;
        this.licenseUrl = licenseUrl;
    }

    /**
     * Because && binds tighter than ||, the test is (non-empty id) OR (strategy not null). For
     * example, id "" with a strategy still builds a config whose Chromecast holds "". Id "abc"
     * with a null strategy builds one with a null strategy. Null or "" with a null strategy
     * returns null.
     */
    private CastConfiguration attemptToCreateCast(@Nullable String chromecastAppId, @Nullable CastStrategy castStrategy) {
        // Attempt to create a CastConfiguration. If there is neither a proper Chromecast App ID nor a CastStrategy, return null.
        // Following App ID values are invalid: null, empty string ("")
        if (chromecastAppId != null && !chromecastAppId.equals("") || castStrategy != null) {
            return new CastConfiguration(new CastConfiguration.Chromecast(chromecastAppId), castStrategy);
        }
        return null;
    }

    public static PlayerConfiguration fromValsaFenConfig(ValsaFenConfig config, @Nullable String chromecastAppId) {
        return new PlayerConfiguration(
                config.getAnalytics(),
                chromecastAppId,
                config.getAds(),
                config.getUi(),
                config.getCastStrategy(),
                config.getLiveOffset(),
                config.isHlsDateRange(),
                config.getVerizonMediaConfiguration(),
                config.getLicense(),
                config.getLicenseUrl()
        );
    }

    /**
     * Pairs the Chromecast settings with the cast strategy. Its constructor is private, so only
     * the enclosing PlayerConfiguration, through attemptToCreateCast, can create one.
     */
    public static class CastConfiguration {
        private final Chromecast chromecast;
        private final CastStrategy strategy;

        private CastConfiguration(Chromecast chromecast, CastStrategy strategy) {
            this.chromecast = chromecast;
            this.strategy = strategy;
        }

        /**
         * appID can be null or "" when only the strategy caused the cast config to be built.
         */
        public static class Chromecast {
            private final String appID;

            private Chromecast(String appID) {
                this.appID = appID;
            }
        }
    }
}
