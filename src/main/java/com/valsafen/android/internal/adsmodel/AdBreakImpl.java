/*
 * Holds one ad break's data as given to the constructor: its ads, integration kind, maximum
 * duration, maximum remaining duration and time offset, with each getter returning the stored
 * value unchanged.
 */
package com.valsafen.android.internal.adsmodel;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

class AdBreakImpl implements AdBreak {

    /**
     * Kept by reference, so getAds returns the very list AdBreakParser built, which is empty when
     * the JSON had no ads array.
     */
    private final List<Ad> ads;
    private final AdIntegrationKind integration;
    private final int maxDuration;
    /**
     * A double, yet AdBreakParser fills it from optInt with fallback -1, giving -1.0 when the key
     * is absent.
     */
    private final double maxRemainingDuration;
    private final int timeOffset;

    public AdBreakImpl(List<Ad> ads, int maxDuration, double maxRemainingDuration, int timeOffset, AdIntegrationKind integration) {
        this.ads = ads;
        this.maxDuration = maxDuration;
        this.maxRemainingDuration = maxRemainingDuration;
        this.timeOffset = timeOffset;
        this.integration = integration;
    }

    @Override
    public List<Ad> getAds() {
        return ads;
    }

    @Override
    public AdIntegrationKind getIntegration() {
        return integration;
    }

    @Override
    public int getMaxDuration() {
        return maxDuration;
    }

    @Override
    public double getMaxRemainingDuration() {
        return maxRemainingDuration;
    }

    @Override
    public int getTimeOffset() {
        return timeOffset;
    }
}
