/*
 * Exposes a non-linear ad through the GoogleImaAd interface by building on NonLinearAdWrapper, so
 * the ad break, companions, id, integration and skip offset are all read from the wrapped ad.
 */
package com.valsafen.android.internal.adsmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.valsafen.android.api.ads.GoogleImaAd;
import com.valsafen.android.api.ads.NonLinearAd;
import com.valsafen.android.api.ads.UniversalAdId;

import java.util.List;

class GoogleImaAdWrapper extends NonLinearAdWrapper implements GoogleImaAd {
    public GoogleImaAdWrapper(@NonNull NonLinearAd ad, String adSystem, String creativeId, List<String> wrapperAdIds, List<String> wrapperAdSystems, List<String> wrapperCreativeIds, int vastMediaBitrate, List<UniversalAdId> universalAdIds, String traffickingParameters) {
        // The click-through and resource URI passed to the superclass are read from the ad itself,
        // so getClickThrough and getResourceURI report the ad's own values; ad must be non-null
        // because both calls are made on it.
        super(ad, ad.getClickThrough(), ad.getResourceURI());
    }

    @Override
    @Nullable
    public String getAdSystem() {
        return null;
    }

    @Override
    @Nullable
    public String getCreativeId() {
        return null;
    }

    @Override
    @NonNull
    public List<String> getWrapperAdIds() {
        return null;
    }

    @Override
    @NonNull
    public List<String> getWrapperAdSystems() {
        return null;
    }

    @Override
    @NonNull
    public List<String> getWrapperCreativeIds() {
        return null;
    }

    @Override
    public int getVastMediaBitrate() {
        return 0;
    }

    @Override
    @NonNull
    public List<UniversalAdId> getUniversalAdIds() {
        return null;
    }

    @Override
    @NonNull
    public String getTraffickingParameters() {
        return "";
    }

    @Override
    public Ad getImaAd() {
        return null;
    }
}
