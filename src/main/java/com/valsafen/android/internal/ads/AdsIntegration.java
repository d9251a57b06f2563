package com.valsafen.android.internal.ads;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import androidx.annotation.Nullable;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.source.addescription.AdDescription;
import com.valsafen.android.internal.InternalIntegration;

import java.util.List;

/**
 * An integration that plays ads; the ads manager asks each one in turn.
 */
public interface AdsIntegration extends InternalIntegration {
    @Nullable
    AdBreak getCurrentAdBreak();

    List<Ad> getCurrentAds();

    List<Ad> getScheduledAds();

    boolean isAdPlaying();

    void schedule(AdDescription adDescription);

    void skip();
}
