package com.valsafen.android.api.ads;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.source.addescription.AdDescription;

import java.util.List;
import com.valsafen.android.api.event.ads.AdEvent;

/**
 * The ads of a player.
 */
public interface Ads extends EventDispatcher<AdEvent> {
    boolean isPlaying();

    @Nullable
    AdBreak getCurrentAdBreak();

    @NonNull
    List<Ad> getCurrentAds();

    @NonNull
    List<Ad> getScheduledAds();

    void schedule(AdDescription adDescription);

    void skip();

    @NonNull
    Omid getOmid();
}
