package com.valsafen.android.api.event.ads;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

import androidx.annotation.Nullable;

import com.valsafen.android.api.ads.Ad;

public interface AdEndEvent extends AdEvent<AdEndEvent> {
    @Nullable
    Ad getAd();
}
