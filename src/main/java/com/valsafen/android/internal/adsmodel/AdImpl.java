/*
 * Base ad record built by AdBuilder: it stores type, companion ads, owning ad break, id, skip
 * offset and integration kind, and returns each as given. LinearAdImpl forwards its common getters
 * to an instance of this class, so these values show through the outer layers.
 */
package com.valsafen.android.internal.adsmodel;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

class AdImpl implements Ad {

    private String type;
    private List<CompanionAd> companions;
    private AdBreak adBreak;
    private String id;
    /**
     * Filled from the JSON skipOffset via optInt, so it is 0 when the key is absent.
     */
    private final int skipOffset;
    private final AdIntegrationKind integration;

    public AdImpl(String type, List<CompanionAd> companions, AdBreak adBreak, String id, int skipOffset, AdIntegrationKind integration) {
        this.type = type;
        this.companions = companions;
        this.adBreak = adBreak;
        this.id = id;
        this.skipOffset = skipOffset;
        this.integration = integration;
    }

    @Override
    public AdBreak getAdBreak() {
        return adBreak;
    }

    @Override
    public List<CompanionAd> getCompanions() {
        return companions;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public AdIntegrationKind getIntegration() {
        return integration;
    }

    @Override
    public int getSkipOffset() {
        return skipOffset;
    }

    @Override
    public String getType() {
        return type;
    }
}
