/*
 * Decorates a base ad as a linear ad: id, ad break, companions, skip offset and integration are
 * forwarded to the wrapped ad on each call, while duration and media files are stored here.
 * getType always returns linear, whatever the wrapped ad reports, and GoogleImaAdBuilder checks
 * that value before casting to LinearAd.
 */
package com.valsafen.android.internal.adsmodel;

import androidx.annotation.NonNull;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.api.ads.LinearAd;
import com.valsafen.android.api.ads.MediaFile;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

class LinearAdImpl implements LinearAd {

    public LinearAdImpl(@NonNull Ad wrappedAd, int duration, List<MediaFile> mediaFiles) {
        ad = wrappedAd;
        this.duration = duration;
        this.mediaFiles = mediaFiles;
    }

    /**
     * Read on every forwarded getter call, so the results follow the wrapped ad's current state.
     */
    private final Ad ad;

    private final int duration;
    private final List<MediaFile> mediaFiles;

    @Override
    public AdBreak getAdBreak() {
        return ad.getAdBreak();
    }

    @Override
    public List<CompanionAd> getCompanions() {
        return ad.getCompanions();
    }

    @Override
    public int getDuration() {
        return duration;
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
    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    @Override
    public int getSkipOffset() {
        return ad.getSkipOffset();
    }

    @Override
    public String getType() {
        return AdTypes.LINEAR;
    }
}
