/*
 * Adapts any Ad to the NonLinearAd interface: the ad break, companions, id, integration and skip
 * offset are read from the wrapped ad on every call, while the click-through and resource URI are
 * fixed at construction and the type is always "nonlinear".
 */
package com.valsafen.android.internal.adsmodel;

import androidx.annotation.NonNull;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.api.ads.NonLinearAd;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

class NonLinearAdWrapper implements NonLinearAd {
    private final Ad ad;
    private final String resourceURI;
    private final String clickThrough;

    /**
     * ad must be non-null since five of the getters call through to it; clickThrough and
     * resourceURI are stored exactly as passed, null included, and this class never takes them
     * from ad.
     */
    public NonLinearAdWrapper(@NonNull Ad ad, String clickThrough, String resourceURI) {
        this.ad = ad;
        this.resourceURI = resourceURI;
        this.clickThrough = clickThrough;
    }

    @Override
    public String getType() {
        return "nonlinear";
    }

    @Override
    public AdBreak getAdBreak() {
        return ad.getAdBreak();
    }

    @Override
    public String getClickThrough() {
        return clickThrough;
    }

    @Override
    public List<CompanionAd> getCompanions() {
        return ad.getCompanions();
    }

    @Override
    public String getId() {
        return ad.getId();
    }

    @Override
    public AdIntegrationKind getIntegration() {
        return ad.getIntegration();
    }

    @Override
    public String getResourceURI() {
        return resourceURI;
    }

    @Override
    public int getSkipOffset() {
        return ad.getSkipOffset();
    }
}
