/*
 * Holds a player configuration that is built once and afterwards only read. Builder collects the
 * settings in mutable fields with defaults, and build packs them into a ValsaFenConfigInternal.
 * Each getter of the config reads straight from that internal object, and nothing on
 * ValsaFenConfig changes a setting after build.
 */
package com.valsafen.android.api;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.ads.AdsConfiguration;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.pip.PipConfiguration;
import com.valsafen.android.api.player.NetworkConfiguration;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.ui.UIConfiguration;
import com.valsafen.android.api.verizonmedia.VerizonMediaConfiguration;
import com.valsafen.android.internal.util.ValsaFenConfigInternal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The configuration a {@link ValsaFenView} is created with. A config without license and
 * licenseUrl makes the player fall back to its built-in default licence. Its settings live in a
 * {@link ValsaFenConfigInternal}, which the SDK may complete (for example with the licence from the
 * app's manifest meta-data).
 */
public class ValsaFenConfig {
    @NonNull
    private final ValsaFenConfigInternal internal;

    /**
     * Private, so a config can only be made through Builder.build.
     */
    private ValsaFenConfig(@NonNull ValsaFenConfigInternal internal) {
        this.internal = internal;
    }

    @NonNull
    public ValsaFenConfigInternal getInternal() {
        return internal;
    }

    @Nullable
    public String getLicense() {
        return internal.getLicense();
    }

    @Nullable
    public String getLicenseUrl() {
        return internal.getLicenseUrl();
    }

    /**
     * Null unless set: the core then uses its own default.
     */
    @Nullable
    public Double getLiveOffset() {
        return internal.getLiveOffset();
    }

    @Nullable
    public NetworkConfiguration getNetworkConfiguration() {
        return internal.getNetworkConfiguration();
    }

    @Nullable
    public PipConfiguration getPipConfiguration() {
        return internal.getPipConfiguration();
    }

    @Nullable
    public AdsConfiguration getAds() {
        return internal.getAds();
    }

    @NonNull
    public List<AnalyticsDescription> getAnalytics() {
        return internal.getAnalytics();
    }

    @NonNull
    public CastStrategy getCastStrategy() {
        return internal.getCastStrategy();
    }

    @Nullable
    public UIConfiguration getUi() {
        return internal.getUi();
    }

    @Nullable
    public VerizonMediaConfiguration getVerizonMediaConfiguration() {
        return internal.getVerizonMediaConfiguration();
    }

    /**
     * Null unless set.
     */
    @Nullable
    public Boolean isHlsDateRange() {
        return internal.isHlsDateRange();
    }

    public static class Builder {
        /**
         * These are the defaults when a setter is not called: chromeless off, default CSS on,
         * empty path lists, manual casting and a single session.
         */
        private boolean chromeless = false;
        /**
         * No Builder method changes it, so every built config gets true.
         */
        private boolean defaultCss = true;
        private List<String> cssPaths = new ArrayList<>();
        private List<String> jsPaths = new ArrayList<>();
        private List<String> jsPathsPre = new ArrayList<>();
        /**
         * Final, unlike the path lists: it is only appended to and never replaced.
         */
        private final List<AnalyticsDescription> analytics = new ArrayList<>();
        private AdsConfiguration ads;
        private UIConfiguration ui;
        private CastStrategy castStrategy = CastStrategy.MANUAL;
        /**
         * Boxed so that an unset value stays null in the built config; once set, liveOffset and
         * hlsDateRange cannot be put back to null.
         */
        private Double liveOffset;
        private boolean multiSession = false;
        private Boolean hlsDateRange;
        private VerizonMediaConfiguration verizonMediaConfiguration;
        private String license;
        private String licenseUrl;
        private PipConfiguration pipConfiguration;
        private NetworkConfiguration networkConfiguration;

        public Builder chromeless(boolean chromeless) {
            this.chromeless = chromeless;
            return this;
        }

        /**
         * Passing null clears a licence given earlier.
         */
        public Builder license(@Nullable String license) {
            this.license = license;
            return this;
        }

        public Builder licenseUrl(@Nullable String licenseUrl) {
            this.licenseUrl = licenseUrl;
            return this;
        }

        /**
         * Any call, even with 0, makes getLiveOffset return a non-null value.
         */
        public Builder liveOffset(double liveOffset) {
            this.liveOffset = liveOffset;
            return this;
        }

        public Builder pipConfiguration(@Nullable PipConfiguration pipConfiguration) {
            this.pipConfiguration = pipConfiguration;
            return this;
        }

        public Builder multiSession(boolean multiSession) {
            this.multiSession = multiSession;
            return this;
        }

        public Builder cssPaths(String... cssPaths) {
            // Each call replaces the previous list. The varargs are copied into a new ArrayList,
            // so later writes to the caller's array do not reach the builder.
            this.cssPaths = new ArrayList<>(Arrays.asList(cssPaths));
            return this;
        }

        public Builder jsPaths(String... jsPaths) {
            // Replaces the list as cssPaths does; a call with no arguments leaves an empty list.
            this.jsPaths = new ArrayList<>(Arrays.asList(jsPaths));
            return this;
        }

        public Builder jsPathsPre(String... jsPathsPre) {
            this.jsPathsPre = new ArrayList<>(Arrays.asList(jsPathsPre));
            return this;
        }

        /**
         * Adds to the analytics already given; it does not replace them.
         */
        public Builder analytics(AnalyticsDescription... analytics) {
            // For example, analytics(a) followed by analytics(b, c) gives [a, b, c].
            this.analytics.addAll(Arrays.asList(analytics));
            return this;
        }

        public Builder ads(@Nullable AdsConfiguration ads) {
            this.ads = ads;
            return this;
        }

        /**
         * A null strategy keeps the default, MANUAL.
         */
        public Builder castStrategy(@Nullable CastStrategy castStrategy) {
            if (castStrategy != null) {
                this.castStrategy = castStrategy;
            }
            return this;
        }

        public Builder ui(@Nullable UIConfiguration ui) {
            this.ui = ui;
            return this;
        }

        /**
         * Any call, true or false, makes isHlsDateRange return a non-null value.
         */
        public Builder hlsDateRange(boolean hlsDateRange) {
            this.hlsDateRange = hlsDateRange;
            return this;
        }

        public Builder verizonMediaConfiguration(@Nullable VerizonMediaConfiguration verizonMediaConfiguration) {
            this.verizonMediaConfiguration = verizonMediaConfiguration;
            return this;
        }

        public ValsaFenConfig build() {
            // The analytics list is copied because the builder keeps appending to the same list.
            // The path lists are passed as they are, because their setters swap in a new list
            // rather than changing the old one, so reusing the builder leaves an earlier config's
            // lists alone.
            return new ValsaFenConfig(new ValsaFenConfigInternal(chromeless, defaultCss, cssPaths, jsPaths, jsPathsPre,
                    new ArrayList<>(analytics), ads, ui, castStrategy, liveOffset, multiSession, hlsDateRange,
                    verizonMediaConfiguration, license, licenseUrl, pipConfiguration, networkConfiguration));
        }
    }
}
