/*
 * Holds one mutable set of player settings: the constructor stores all seventeen as given, and
 * each setting has one getter that returns the stored value and one setter that replaces it.
 * Nothing is validated, defaulted or copied, so each list returned is the very instance the caller
 * passed in, and a later change to it shows through every getter call. The NonNull and Nullable
 * annotations only guide lint and callers; no runtime check stops a null from reaching a NonNull
 * field.
 */
package com.valsafen.android.internal.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.ads.AdsConfiguration;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.pip.PipConfiguration;
import com.valsafen.android.api.player.NetworkConfiguration;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.ui.UIConfiguration;
import com.valsafen.android.api.verizonmedia.VerizonMediaConfiguration;

import java.util.List;

public class ValsaFenConfigInternal {

    private boolean chromeless;

    private boolean defaultCss;

    /**
     * Kept by reference; with null excluded by the annotation, an empty list is how to express no
     * entries.
     */
    @NonNull
    private List<String> cssPaths;

    @NonNull
    private List<String> jsPaths;

    /**
     * A separate list from jsPaths; nothing here merges or orders the two.
     */
    @NonNull
    private List<String> jsPathsPre;

    @NonNull
    private List<AnalyticsDescription> analytics;

    @Nullable
    private AdsConfiguration ads;

    @Nullable
    private UIConfiguration ui;

    @NonNull
    private CastStrategy castStrategy;

    /**
     * Boxed so that null can mean no offset was given, which a primitive double could not express;
     * unboxing it while null throws NullPointerException.
     */
    @Nullable
    private Double liveOffset;

    private boolean multiSession;

    /**
     * Has three states: null for not set, plus true and false. Because isHlsDateRange returns the
     * boxed value, a caller writing if (config.isHlsDateRange()) gets a NullPointerException when
     * it is unset.
     */
    @Nullable
    private Boolean hlsDateRange;

    @Nullable
    private VerizonMediaConfiguration verizonMediaConfiguration;

    @Nullable
    private String license;

    @Nullable
    private String licenseUrl;

    @Nullable
    private PipConfiguration pipConfiguration;

    @Nullable
    private NetworkConfiguration networkConfiguration;

    /**
     * Assigns every argument straight to its field. Argument positions matter: several neighbours
     * share a type (two leading booleans, three List<String> parameters, license and licenseUrl as
     * Strings), so swapping two of them still compiles and silently mixes up settings.
     */
    public ValsaFenConfigInternal(boolean chromeless,
                                    boolean defaultCss,
                                    @NonNull List<String> cssPaths,
                                    @NonNull List<String> jsPaths,
                                    @NonNull List<String> jsPathsPre,
                                    @NonNull List<AnalyticsDescription> analytics,
                                    @Nullable AdsConfiguration ads,
                                    @Nullable UIConfiguration ui,
                                    @NonNull CastStrategy castStrategy,
                                    @Nullable Double liveOffset,
                                    boolean multiSession,
                                    @Nullable Boolean hlsDateRange,
                                    @Nullable VerizonMediaConfiguration verizonMediaConfiguration,
                                    @Nullable String license,
                                    @Nullable String licenseUrl,
                                    @Nullable PipConfiguration pipConfiguration,
                                    @Nullable NetworkConfiguration networkConfiguration) {
        this.chromeless = chromeless;
        this.defaultCss = defaultCss;
        this.cssPaths = cssPaths;
        this.jsPaths = jsPaths;
        this.jsPathsPre = jsPathsPre;
        this.analytics = analytics;
        this.ads = ads;
        this.ui = ui;
        this.castStrategy = castStrategy;
        this.liveOffset = liveOffset;
        this.multiSession = multiSession;
        this.hlsDateRange = hlsDateRange;
        this.verizonMediaConfiguration = verizonMediaConfiguration;
        this.license = license;
        this.licenseUrl = licenseUrl;
        this.pipConfiguration = pipConfiguration;
        this.networkConfiguration = networkConfiguration;
    }

    public boolean defaultCss() {
        return defaultCss;
    }

    @Nullable
    public AdsConfiguration getAds() {
        return ads;
    }

    @NonNull
    public List<AnalyticsDescription> getAnalytics() {
        return analytics;
    }

    @NonNull
    public CastStrategy getCastStrategy() {
        return castStrategy;
    }

    @NonNull
    public List<String> getCssPaths() {
        // Returns the stored list itself, so a caller that adds or removes entries changes this
        // configuration for everyone holding it.
        return cssPaths;
    }

    @NonNull
    public List<String> getJsPaths() {
        return jsPaths;
    }

    @NonNull
    public List<String> getJsPathsPre() {
        return jsPathsPre;
    }

    @Nullable
    public String getLicense() {
        return license;
    }

    @Nullable
    public String getLicenseUrl() {
        return licenseUrl;
    }

    @Nullable
    public Double getLiveOffset() {
        return liveOffset;
    }

    @Nullable
    public NetworkConfiguration getNetworkConfiguration() {
        return networkConfiguration;
    }

    @Nullable
    public PipConfiguration getPipConfiguration() {
        return pipConfiguration;
    }

    @Nullable
    public UIConfiguration getUi() {
        return ui;
    }

    @Nullable
    public VerizonMediaConfiguration getVerizonMediaConfiguration() {
        return verizonMediaConfiguration;
    }

    public boolean isChromeless() {
        return chromeless;
    }

    @Nullable
    public Boolean isHlsDateRange() {
        return hlsDateRange;
    }

    public boolean isMultiSession() {
        return multiSession;
    }

    public void setAds(@Nullable AdsConfiguration ads) {
        this.ads = ads;
    }

    /**
     * Only swaps the reference; a null passed here is stored as is, and later getAnalytics callers
     * receive it.
     */
    public void setAnalytics(@NonNull List<AnalyticsDescription> analytics) {
        this.analytics = analytics;
    }

    public void setCastStrategy(@NonNull CastStrategy castStrategy) {
        // The same applies to the other NonNull setters: the value is stored unchecked.
        this.castStrategy = castStrategy;
    }

    public void setChromeless(boolean chromeless) {
        this.chromeless = chromeless;
    }

    public void setCssPaths(@NonNull List<String> cssPaths) {
        this.cssPaths = cssPaths;
    }

    public void setDefaultCss(boolean defaultCss) {
        this.defaultCss = defaultCss;
    }

    public void setHlsDateRange(@Nullable Boolean hlsDateRange) {
        this.hlsDateRange = hlsDateRange;
    }

    public void setJsPaths(@NonNull List<String> jsPaths) {
        this.jsPaths = jsPaths;
    }

    public void setJsPathsPre(@NonNull List<String> jsPathsPre) {
        this.jsPathsPre = jsPathsPre;
    }

    public void setLicense(@Nullable String license) {
        this.license = license;
    }

    public void setLicenseUrl(@Nullable String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public void setLiveOffset(@Nullable Double liveOffset) {
        this.liveOffset = liveOffset;
    }

    public void setMultiSession(boolean multiSession) {
        this.multiSession = multiSession;
    }

    public void setNetworkConfiguration(@Nullable NetworkConfiguration networkConfiguration) {
        this.networkConfiguration = networkConfiguration;
    }

    public void setPipConfiguration(@Nullable PipConfiguration pipConfiguration) {
        this.pipConfiguration = pipConfiguration;
    }

    public void setUi(@Nullable UIConfiguration ui) {
        this.ui = ui;
    }

    public void setVerizonMediaConfiguration(@Nullable VerizonMediaConfiguration verizonMediaConfiguration) {
        this.verizonMediaConfiguration = verizonMediaConfiguration;
    }

}
