/*
 * Wraps an existing Ad as a nonlinear ad: id, ad break, companions, integration kind and skip
 * offset are read from the wrapped ad on each call, while the click-through and resource URI are
 * stored here and the type is always "non-linear".
 */
package com.valsafen.android.internal.ads;

import androidx.annotation.NonNull;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.api.ads.NonLinearAd;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

/**
 * Object representing a nonlinear ad.
 */
public class NonLinearAdImpl implements Ad, NonLinearAd {

    @NonNull
    private final Ad ad;

    private final String resourceURI;
    private final String clickThrough;

    /**
     * Arguments arrive click-through first and resource URI second, the reverse of the field
     * order; swapping them at a call site mixes up the two strings without any error.
     */
    public NonLinearAdImpl(@NonNull Ad ad, String clickThrough, String resourceURI) {
        this.ad = ad;
        this.resourceURI = resourceURI;
        this.clickThrough = clickThrough;
    }

    @Override
    public AdBreak getAdBreak() {
        return ad.getAdBreak();
    }

    @Override
    public String getClickThrough() {
        return this.clickThrough;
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
        return this.resourceURI;
    }

    @Override
    public int getSkipOffset() {
        return ad.getSkipOffset();
    }

    @Override
    public String getType() {
        return "non-linear";
    }

}
