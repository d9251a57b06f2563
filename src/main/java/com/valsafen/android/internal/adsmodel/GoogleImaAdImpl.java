/*
 * Linear ad variant for the Google IMA and DAI integrations, built by GoogleImaAdBuilder around an
 * already built LinearAd. The constructor passes that ad as the wrapped ad together with its
 * duration and media files, so the getters inherited from LinearAdImpl answer with the inner ad's
 * values and getType returns linear.
 */
package com.valsafen.android.internal.adsmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.ads.GoogleImaAd;
import com.valsafen.android.api.ads.LinearAd;
import com.valsafen.android.api.ads.UniversalAdId;

import java.util.List;

class GoogleImaAdImpl extends LinearAdImpl implements GoogleImaAd {


    public GoogleImaAdImpl(@NonNull LinearAd ad, String adSystem, String creativeId, List<String> wrapperAdIds, List<String> wrapperAdSystems, List<String> wrapperCreativeIds, int vastMediaBitrate, List<UniversalAdId> universalAdIds, String traffickingParameters) {
        // Duration and media files must be read from the linear ad here because LinearAdImpl keeps
        // its own values for those two fields instead of forwarding them.
        super(ad, ad.getDuration(), ad.getMediaFiles());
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
    public com.google.ads.interactivemedia.v3.api.Ad getImaAd() {
        return null;
    }

    @Override
    @NonNull
    public String getTraffickingParameters() {
        return "";
    }

    @Override
    @NonNull
    public List<UniversalAdId> getUniversalAdIds() {
        return null;
    }

    @Override
    public int getVastMediaBitrate() {
        return 0;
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
}
