/*
 * Fluent builders that assemble an ad in layers. AdBuilder makes the base AdImpl, LinearAdBuilder
 * or NonLinearAdBuilder wraps that base with type-specific data, and GoogleImaAdBuilder wraps the
 * result again with Google IMA details. Each layer takes the ad built by the previous one, so
 * AdParser runs them in that order. Every builder stores the values it is given by reference and
 * creates the ad object only when build is called; setters return the builder for chaining.
 */
package com.valsafen.android.internal.adsmodel;

import androidx.annotation.NonNull;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.api.ads.GoogleImaAd;
import com.valsafen.android.api.ads.LinearAd;
import com.valsafen.android.api.ads.MediaFile;
import com.valsafen.android.api.ads.NonLinearAd;
import com.valsafen.android.api.ads.UniversalAdId;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.ArrayList;
import java.util.List;

public class AdBuilders {

    /**
     * Collects the fields common to every ad; id defaults to an empty string, skipOffset to 0 and
     * companions to a fresh empty list when their setters are not called.
     */
    public static class AdBuilder {
        private AdIntegrationKind integration;
        private String type;
        private List<CompanionAd> companionAds = new ArrayList<>();
        private AdBreak adBreak;
        private String id = "";
        private int skipOffset = 0;

        /**
         * Private, so instances come only from newAdBuilder, which fixes integration and type up
         * front.
         */
        private AdBuilder(AdIntegrationKind integration, String type) {
            this.integration = integration;
            this.type = type;
        }

        public static AdBuilder newAdBuilder(AdIntegrationKind integration, String type) {
            return new AdBuilder(integration, type);
        }

        public AdBuilder adBreak(AdBreak adBreak) {
            this.adBreak = adBreak;
            return this;
        }

        /**
         * adBreak stays null unless adBreak was called; AdParser passes null when the JSON has no
         * adBreak object.
         */
        public Ad build() {
            return new AdImpl(type, companionAds, adBreak, id, skipOffset, integration);
        }

        /**
         * Replaces the default list with the caller's list rather than copying into it.
         */
        public AdBuilder companionAds(@NonNull List<CompanionAd> companionAds) {
            this.companionAds = companionAds;
            return this;
        }

        /**
         * Expects a non-null id; AdParser passes optString, which yields an empty string when the
         * key is missing.
         */
        public AdBuilder id(@NonNull String id) {
            this.id = id;
            return this;
        }

        public AdBuilder skipOffset(int skipOffset) {
            this.skipOffset = skipOffset;
            return this;
        }
    }

    /**
     * Adds duration and media files on top of an already built base ad; duration defaults to 0 and
     * media files to an empty list.
     */
    public static class LinearAdBuilder {
        private Ad wrappedAd;
        private int duration = 0;
        public List<MediaFile> mediaFiles = new ArrayList<>();

        private LinearAdBuilder(@NonNull Ad wrappedAd) {
            this.wrappedAd = wrappedAd;
        }

        public static LinearAdBuilder newAdBuilder(@NonNull Ad wrappedAd) {
            return new LinearAdBuilder(wrappedAd);
        }

        /**
         * The resulting LinearAdImpl reports type linear and forwards the base fields to
         * wrappedAd.
         */
        public LinearAd build() {
            return new LinearAdImpl(wrappedAd, duration, mediaFiles);
        }

        public LinearAdBuilder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public LinearAdBuilder mediaFiles(@NonNull List<MediaFile> mediaFiles) {
            this.mediaFiles = mediaFiles;
            return this;
        }
    }

    /**
     * Adds click-through and resource URI to a base ad, each defaulting to an empty string.
     */
    public static class NonLinearAdBuilder {
        private Ad wrappedAd;
        private String clickThrough = "";
        private String resourceURI = "";

        private NonLinearAdBuilder(@NonNull Ad wrappedAd) {
            this.wrappedAd = wrappedAd;
        }

        public static NonLinearAdBuilder newAdBuilder(@NonNull Ad wrappedAd) {
            return new NonLinearAdBuilder(wrappedAd);
        }

        public NonLinearAd build() {
            return new NonLinearAdWrapper(wrappedAd, clickThrough, resourceURI);
        }

        public NonLinearAdBuilder clickThrough(@NonNull String clickThrough) {
            this.clickThrough = clickThrough;
            return this;
        }

        public NonLinearAdBuilder resourceURI(@NonNull String resourceURI) {
            this.resourceURI = resourceURI;
            return this;
        }
    }

    /**
     * Adds Google IMA metadata to an ad that is already linear or nonlinear; every field left
     * unset stays null, or 0 for vastMediaBitrate.
     */
    public static class GoogleImaAdBuilder {
        private String adSystem;
        private String creativeId;
        private Ad wrappedAd;
        private List<String> wrapperAdIds;
        private List<String> wrapperAdSystems;
        private List<String> wrapperCreativeIds;
        private int vastMediaBitrate;
        private List<UniversalAdId> universalAdIds;
        private String traffickingParameters;

        private GoogleImaAdBuilder (@NonNull Ad wrappedAd) {
            this.wrappedAd = wrappedAd;
        }

        /**
         * Chooses the implementation by the wrapped ad's type string, and the casts rely on that
         * string matching the object: a linear type must come with a LinearAd and a nonlinear one
         * with a NonLinearAd, or a ClassCastException follows. Any other type gives null.
         */
        public GoogleImaAd build() {
            if (AdTypes.LINEAR.equals(wrappedAd.getType())) {
                return new GoogleImaAdImpl((LinearAd) wrappedAd, adSystem, creativeId, wrapperAdIds,
                        wrapperAdSystems, wrapperCreativeIds, vastMediaBitrate, universalAdIds,
                        traffickingParameters);
            }

            if (AdTypes.NONLINEAR.equals(wrappedAd.getType())) {
                return new GoogleImaAdWrapper((NonLinearAd) wrappedAd, adSystem, creativeId, wrapperAdIds,
                        wrapperAdSystems, wrapperCreativeIds, vastMediaBitrate, universalAdIds,
                        traffickingParameters);
            }
            return null;
        }

        public static GoogleImaAdBuilder newAdBuilder(@NonNull Ad wrappedAd) {
            return new GoogleImaAdBuilder(wrappedAd);
        }

        public GoogleImaAdBuilder setAdSystem(String adSystem) {
            this.adSystem = adSystem;
            return this;
        }

        public GoogleImaAdBuilder setCreativeId(String creativeId) {
            this.creativeId = creativeId;
            return this;
        }

        public GoogleImaAdBuilder setTraffickingParameters(String traffickingParameters) {
            this.traffickingParameters = traffickingParameters;
            return this;
        }

        public GoogleImaAdBuilder setUniversalAdIds(List<UniversalAdId> universalAdIds) {
            this.universalAdIds = universalAdIds;
            return this;
        }

        public GoogleImaAdBuilder setVastMediaBitrate(int vastMediaBitrate) {
            this.vastMediaBitrate = vastMediaBitrate;
            return this;
        }

        public GoogleImaAdBuilder setWrapperAdIds(List<String> wrapperAdIds) {
            this.wrapperAdIds = wrapperAdIds;
            return this;
        }

        public GoogleImaAdBuilder setWrapperAdSystems(List<String> wrapperAdSystems) {
            this.wrapperAdSystems = wrapperAdSystems;
            return this;
        }

        public GoogleImaAdBuilder setWrapperCreativeIds(List<String> wrapperCreativeIds) {
            this.wrapperCreativeIds = wrapperCreativeIds;
            return this;
        }
    }

}
