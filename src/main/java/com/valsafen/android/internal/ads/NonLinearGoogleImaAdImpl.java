/*
 * Adds Google IMA details to a nonlinear ad by reusing the NonLinearAdImpl delegation with the
 * given ad as the wrapped ad. It stores the ad system, creative id, VAST media bitrate and three
 * wrapper lists, and it reports GOOGLE_IMA as its integration instead of asking the wrapped ad.
 */
package com.valsafen.android.internal.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.ads.GoogleImaAd;
import com.valsafen.android.api.ads.NonLinearAd;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.ArrayList;
import java.util.List;

public class NonLinearGoogleImaAdImpl extends NonLinearAdImpl implements GoogleImaAd {

    private final String adSystem;
    private final String creativeId;
    private final int vastMediaBitrate;

    private final List<String> wrapperAdIds;
    private final List<String> wrapperAdSystems;
    private final List<String> wrapperCreativeIds;

    public NonLinearGoogleImaAdImpl(@NonNull NonLinearAd ad,
                                    String adSystem,
                                    String creativeId,
                                    List<String> wrapperAdIds,
                                    List<String> wrapperAdSystems,
                                    List<String> wrapperCreativeIds,
                                    int vastMediaBitrate) {
        // The given NonLinearAd serves both as the delegate and as the source of the click-through
        // and resource URI, so those two values are fixed at construction while id, break and
        // companions are still read live.
        super(ad, ad.getClickThrough(), ad.getResourceURI());
        this.adSystem = adSystem;
        this.creativeId = creativeId;
        // Each wrapper list is copied, so later changes to the caller's list are not seen here; a
        // null argument becomes an empty list, so the getters below return an empty list rather
        // than null.
        this.wrapperAdIds = wrapperAdIds != null ? new ArrayList<>(wrapperAdIds) : new ArrayList<>();
        this.wrapperAdSystems = wrapperAdSystems != null ? new ArrayList<>(wrapperAdSystems) : new ArrayList<>();
        this.wrapperCreativeIds = wrapperCreativeIds != null ? new ArrayList<>(wrapperCreativeIds) : new ArrayList<>();
        this.vastMediaBitrate = vastMediaBitrate;
    }

    @Override
    public @Nullable String getAdSystem() {
        return adSystem;
    }

    @Override
    public @Nullable String getCreativeId() {
        return creativeId;
    }

    @Override
    public AdIntegrationKind getIntegration() {
        return AdIntegrationKind.GOOGLE_IMA;
    }

    @Override
    public int getVastMediaBitrate() {
        return vastMediaBitrate;
    }

    @Override
    public @Nullable List<String> getWrapperAdIds() {
        return this.wrapperAdIds;
    }

    @Override
    public @Nullable List<String>  getWrapperAdSystems() {
        return this.wrapperAdSystems;
    }

    @Override
    public @Nullable List<String>  getWrapperCreativeIds() {
        return this.wrapperCreativeIds;
    }

}
